/*
 * Requests native express feed ads with a full-width, content-height size, keeps the first view
 * returned and reports each stage to a ZyGetAdListener. showNativeAd starts the load. onADLoaded
 * settles the price and stores the view. show later renders that view and places it in the
 * caller's container. A render failure arrives as a show failure, not a load failure. Load and
 * show share the stored view, the price and the listener field, and onAdDestroy releases the view.
 */
package com.mimevio.infomercial.zy.loader.ylh;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import java.util.List;

import timber.log.Timber;

public class ZyYlhFeedLoad implements ZyHandlerAction{
    private static final String TAG = ZyYlhFeedLoad.class.getSimpleName() + ":";

    /**
     * Despite the name, this holds a single view: the first element of the loaded list.
     */
    private NativeExpressADView nativeExpressADViewList;
    private ZyGetAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;
    private long loadTime;
    private int ecpm;

    public void show(final ViewGroup adView, final ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        // The callbacks read this field when they run, so replacing it redirects all later events
        // to this listener.
        ZyGetAdListener = listener;
        if (nativeExpressADViewList != null && adView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Rendering is started here, when the view is shown, not at load time; its
                    // result comes back through onRenderSuccess or onRenderFail.
                    nativeExpressADViewList.render();
                    adView.removeAllViews();
                    adView.addView(nativeExpressADViewList);
                }
            });
        } else {
            Timber.d("ZY_任务" + TAG + "流量返回,展示失败");
            // -3 means show was called before a view was stored, after onAdDestroy, or with no
            // container.
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
        }
    }

    public void showNativeAd(Activity activity, ZyAdSlot adSlot, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;
        new NativeExpressAD(activity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT), adSlot.getAdId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError e) {
                Timber.d("ZY_任务" + TAG + " 广告错误 code: " + e.getErrorCode() + ", msg: " + e.getErrorMsg());
                ZyGetAdListener.callLoadFail(e.getErrorCode(), e.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // An empty or null result counts as a load failure with code -1, and nothing is
                // stored.
                if (list == null || list.isEmpty()) {
                    Timber.d("ZY_任务" + TAG + "流量返回,数据为空");
                    ZyGetAdListener.callLoadFail(-1, "流量返回,数据为空");
                    return;
                }
                // Only the first ad's price matters when bidding; a fixed-price slot keeps its
                // preset price, so a slot at 200 reports 200 even if the first ad reports more.
                if (adSlot.isBidding()) {
                    ecpm = list.get(0).getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                // Any extra views in the list are dropped here, so asking for an ad count above
                // one still yields only one shown ad.
                nativeExpressADViewList = list.get(0);
                Timber.d("ZY_任务" + TAG + " 流量返回 ecpm: " + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);

            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                Timber.d("ZY_任务" + TAG + " 广告渲染失败");
                // -2 separates a failed render from the -3 of a show without a loaded view.
                ZyGetAdListener.callShowFail(-2, "流量返回,渲染失败");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                // Success is only logged; the listener hears next at exposure.
                Timber.d("ZY_任务" + TAG + " 广告渲染成功");
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                Timber.d("ZY_任务" + TAG + " 广告曝光");
                ZyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                Timber.d("ZY_任务" + TAG + " 广告点击");
                ZyGetAdListener.callAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                Timber.d("ZY_任务" + TAG + " 广告被关闭");
                ZyGetAdListener.callAdClose();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                Timber.d("ZY_任务" + TAG + " 广告点击离开 APP");
            }
        }).loadAD(adSlot.getAdCount());
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        // Asks the stored view whether it can still be shown.
        return nativeExpressADViewList.isValid();
    }

    public void onAdDestroy() {
        if (null != nativeExpressADViewList) {
            // Release the view and clear it, so show cannot attach a destroyed view.
            nativeExpressADViewList.destroy();
            nativeExpressADViewList = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
