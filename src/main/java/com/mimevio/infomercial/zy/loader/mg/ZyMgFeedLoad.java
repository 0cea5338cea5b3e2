/*
 * Loads one feed ad from the LanmeLor SDK and later renders it into a container the caller
 * supplies. showNativeAd must run first: its load callback keeps the first ad and its price in
 * fields, and show reads them, attaching an interaction listener and then calling render. Both
 * entry points overwrite the shared listener field, and every callback reads that field when it
 * fires, so events go to whichever listener was stored last. After onAdDestroy drops the ad, show
 * reports a failure until another load succeeds.
 */
package com.mimevio.infomercial.zy.loader.mg;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.MgAdInteractionListener;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import java.util.List;

import timber.log.Timber;

public class ZyMgFeedLoad implements ZyHandlerAction {
    private static final String TAG = ZyMgFeedLoad.class.getSimpleName() + ":";

    /**
     * Set only by a successful load; null before that and after onAdDestroy.
     */
    private LanmeLorFeedAd mLanmeLorFeedAd;
    private ZyGetAdListener ZyGetAdListener;
    /**
     * Price reported with load success and again with each exposure; bidding slots take it from
     * the ad, other slots from their preset price.
     */
    private int ecpm;
    private ZyAdSlot adSlot;
    /**
     * Wall-clock millis taken when the latest load request starts, not when it finishes.
     */
    private long loadTime;

    public void show(final Activity activity, final ViewGroup adView, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");

        ZyGetAdListener = listener;


        // Both the ad and the container are needed; missing either reports -3 and nothing is
        // rendered.
        if (mLanmeLorFeedAd == null || adView == null) {
            Timber.d("ZY_任务" + TAG + "没有广告");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                // Attached before render() is called below, so the render and click callbacks are
                // in place when rendering starts.
                mLanmeLorFeedAd.setMgInteractionListener(new MgAdInteractionListener() {
                    @Override
                    public void onDownloadTipsDialogDismiss() {


                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onClicked() {
                        Timber.d("ZY_任务" + TAG + "广告 点击");
                        ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        Timber.d("ZY_任务" + TAG + "广告 曝光");
                        ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onDislikeClicked() {


                    }

                    @Override
                    public void onRenderSuccess() {
                        // A render success does not guarantee a view; a null feed view is reported
                        // with the same -3 code used when no ad was loaded.
                        if (mLanmeLorFeedAd.getFeedView(activity) == null) {
                            Timber.d("ZY_任务" + TAG + "没有广告");
                            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
                        } else {
                            // Clearing first leaves the container holding only this ad's view,
                            // even when show runs again on the same container.
                            adView.removeAllViews();// 清空广告容器
                            adView.addView(mLanmeLorFeedAd.getFeedView(activity));// 添加组件
                        }

                    }

                    @Override
                    public void onRenderFail(String msg) {
                        Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：12 msg：" + msg);
                        // Render failure gets its own code, -12, and passes the SDK message on.
                        ZyGetAdListener.callShowFail(-12, msg);
                    }
                });

                mLanmeLorFeedAd.render();
            }
        });

    }

    /**
     * Starts an asynchronous request for one feed ad as wide as the screen in dp, so a 1080 px
     * screen at density 3 asks for 360 dp; results arrive through the callbacks below rather than
     * as a return value.
     */
    public void showNativeAd(final Context context, ZyAdSlot adSlot, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;

        //构造广告请求参数
        LanmeLorAD lanmeLorAD = new LanmeLorAD.Builder()
                .setWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth()))//单位dp
                .setCodeId(adSlot.getAdId())
                .setAdCount(1)
                .setView(null)//当使用自渲染的时候，传入布局颗粒化
                .build();

        //请求
        LanmeLorFactory.get().createLanmeLorAdNative().onCreateFeed(context, lanmeLorAD, new LanmeLorNative.LanmeLorFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's error code and message are passed on unchanged.
                ZyGetAdListener.callLoadFail(code, msg);
            }

            @Override
            public void onMgAdFeedLoad(List<LanmeLorFeedAd> feedAdList) {
                // A null or empty list counts as a load failure with code -1.
                if (feedAdList != null && !feedAdList.isEmpty()) {
                    mLanmeLorFeedAd = feedAdList.get(0);
                    // Bidding slots are priced by the ad: an ECPM of -5 is clamped to 0 and
                    // written back to the slot. A non-bidding slot with a preset price of 200
                    // reports 200.
                    if (adSlot.isBidding()) {
                        ecpm = mLanmeLorFeedAd.getECPM();
                        if (ecpm < 0) {
                            ecpm = 0;
                        }
                        adSlot.setPrice(ecpm);
                    } else {
                        ecpm = adSlot.getPrice();
                    }
                    ZyGetAdListener.callLoadSuccess(ecpm);
                } else {
                    ZyGetAdListener.callLoadFail(-1, "广告物料加载失败:");
                }
            }
        });

    }

    /**
     * Lets callers measure how long ago the latest load started.
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Only drops the reference; a later show then fails with -3 until a new load succeeds.
     */
    public void onAdDestroy() {
        if (mLanmeLorFeedAd != null) {
            mLanmeLorFeedAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {

        return adSlot;
    }

    /**
     * Returns true in every case, with or without a loaded ad.
     */
    public boolean isReadyCondition() {

        return true;
    }


}
