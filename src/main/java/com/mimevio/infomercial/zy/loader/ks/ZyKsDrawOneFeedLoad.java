/*
 * Requests draw ads from KsAdSDK, stores the first one with a price, and renders it into a
 * container using a supplied Context, reporting through a ZyGetOneAdListener. The load must have
 * delivered an ad before show() is called, or show() reports a failure at once. A single listener
 * field links both phases: show() replaces it, and all SDK callbacks read it at the moment they
 * fire, so a load result arriving after show() goes to the listener that show() set. Playback
 * events are logged, and only a playback error reaches the listener.
 */
package com.mimevio.infomercial.zy.loader.ks;

import android.content.Context;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.KsSceneUtils;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import java.util.List;

import timber.log.Timber;

public class ZyKsDrawOneFeedLoad implements ZyHandlerAction {

    private static final String TAG = ZyKsDrawOneFeedLoad.class.getSimpleName() + ":";
    /**
     * The field is typed ZyGetOneAdListener, and inside the anonymous classes this name resolves
     * to the field rather than to a type.
     */
    private ZyGetOneAdListener ZyGetAdListener;
    private KsDrawAd mKsDrawAd;
    private ZyAdSlot adSlot;
    private int ecpm;
    private long loadTime;

    /**
     * 展示信息流广告
     */
    public void show(final Context context, final ViewGroup adView, ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = listener;
        //合作方流量返回广告为空，展示失败
        if (mKsDrawAd == null || adView == null) {
            listener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        // The null checks run before posting, so the task can use the ad and the container
        // directly.
        post(new Runnable() {
            @Override
            public void run() {
                // The listener is attached before the view is created and added, so it is in place
                // when the view enters the container.
                mKsDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Timber.d("ZY_任务" + TAG + "广告点击");
                        ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        Timber.d("ZY_任务" + TAG + "广告展示");
                        ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Timber.d("ZY_任务" + TAG + "广告视频开始播放");
                    }

                    @Override
                    public void onVideoPlayPause() {
                        Timber.d("ZY_任务" + TAG + "广告视频暂停播放");
                    }

                    @Override
                    public void onVideoPlayResume() {
                        Timber.d("ZY_任务" + TAG + "广告视频恢复播放");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Timber.d("ZY_任务" + TAG + "广告视频播放结束");
                    }

                    @Override
                    public void onVideoPlayError() {
                        Timber.d("ZY_任务" + TAG + "播放失败");
                        // A playback error is reported with -3, the same code show() uses when no
                        // ad is held.
                        ZyGetAdListener.callShowFail(-3, "流量返回,播放失败");
                    }
                });
                // Removing existing children keeps exactly one draw view in a reused container.
                adView.removeAllViews();
                adView.addView(mKsDrawAd.getDrawView(context));
            }
        });
    }

    /**
     * 信息流广告：合作方发起请求加载广告
     * ZyAdSlot:广告位配置
     * ZyGetAdListener: 加载信息流广告结果回调
     */
    public void showNativeAd(final ZyAdSlot adSlot, final ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        // The timestamp marks the start of the request and is what getLoadTime returns.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = listener;

        // 创建加载场景类
        KsScene scene = KsSceneUtils.createKSSceneBuilder(Long.parseLong(adSlot.getAdId())).build();
        // The ad id must be numeric: Long.parseLong above throws NumberFormatException otherwise,
        // and no listener method is called.
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {

            @Override
            public void onError(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告错误 code: " + code + " msg: " + msg);
                ZyGetAdListener.callLoadFail(code, msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                //合作方流量返回加载广告为空
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    // A null list, an empty list or a null first item is reported with
                    // callShowFail and -1, and any previously stored ad stays in mKsDrawAd.
                    Timber.d("ZY_任务" + TAG + "流量返回,数据为空");
                    ZyGetAdListener.callShowFail(-1, "流量返回,数据为空");
                    return;
                }
                // Only index 0 is used, and the rest of the list is ignored.
                mKsDrawAd = list.get(0);
                // A bidding slot's price comes from the ad and is written into the slot, so an ad
                // ECPM of 900 gives ecpm 900 and slot price 900. A non-bidding slot keeps its
                // configured price, whatever the ad reports.
                if (adSlot.isBidding()) {
                    ecpm = mKsDrawAd.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + "广告加载成功 ecpm： " + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 清理信息流广告
     */
    public void onAdDestroy() {
        // Only the field is cleared, so a view already placed in a container remains there.
        if (mKsDrawAd != null) {
            mKsDrawAd = null;
        }
    }

    /**
     * 获取配置信息
     */
    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

    /**
     * This is always true, even before any ad has loaded.
     */
    public boolean isReadyCondition() {
        return true;
    }
}
