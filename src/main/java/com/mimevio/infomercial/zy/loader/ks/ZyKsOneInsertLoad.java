/*
 * Loads one interstitial ad through the KsAdSDK load manager and later shows it full screen over
 * the top activity, reporting every event to a ZyGetOneAdListener. showNativeAd must run first:
 * its load callback keeps the first ad returned and fixes the ecpm value that show reports when
 * the ad appears. Both methods overwrite the shared listener field, and every SDK callback reads
 * that field only when it fires, so events reach whichever listener was passed last. onAdDestroy
 * drops the stored ad, after which show reports failure.
 */
package com.mimevio.infomercial.zy.loader.ks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.KsSceneUtils;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import java.util.List;

import timber.log.Timber;

/**
 * Ks插屏广告
 */

public class ZyKsOneInsertLoad implements ZyHandlerAction {
    /**
     * Appended to the "ZY_任务" prefix in every log line from this class.
     */
    private static final String TAG = ZyKsOneInsertLoad.class.getSimpleName() + ":";

    /**
     * Set only by a successful load callback and cleared by onAdDestroy; while it is null, show
     * fails with code -3.
     */
    @Nullable
    private KsInterstitialAd mKsInterstitialAd;
    /**
     * Holds a ZyGetOneAdListener despite the field name; all callbacks below go through it.
     */
    private ZyGetOneAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;
    /**
     * Wall-clock milliseconds when the last request started, not when it finished; 0 before any
     * load.
     */
    private long loadTime;
    /**
     * Stays 0 until a load succeeds; reported on load success and again when the ad is shown.
     */
    private int ecpm;

    /**
     * 展示
     */
    public void show(@NonNull ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        ZyGetAdListener = listener;
        // With no loaded ad the caller gets code -3 at once and post is never reached.
        if (mKsInterstitialAd == null) {
            listener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        // The interaction listener is attached inside the Runnable before showInterstitialAd, so
        // the show, click and close events are not missed.
        post(new Runnable() {
            @Override
            public void run() {
                mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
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
                    public void onAdClosed() {
                        Timber.d("ZY_任务" + TAG + "广告关闭");
                        ZyGetAdListener.callAdClose();
                    }

                    @Override
                    public void onPageDismiss() {
                        Timber.d("ZY_任务" + TAG + "广告消失");
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        Timber.d("ZY_任务" + TAG + "广告播放错误 i " + i + " i1 " + i1);
                        // The second play-error code becomes the message text, so a call with (i,
                        // 5) reaches the listener as callShowFail(i, "5").
                        ZyGetAdListener.callShowFail(i, i1 + "");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Timber.d("ZY_任务" + TAG + "广告播放完成");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Timber.d("ZY_任务" + TAG + "广告播放开始");
                    }

                    @Override
                    public void onSkippedAd() {
                        Timber.d("ZY_任务" + TAG + "广告跳过");
                    }
                });
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
                // Uses whatever activity ActivityUtils reports as topmost at the moment the
                // Runnable runs, not when show was called.
                mKsInterstitialAd.showInterstitialAd(ActivityUtils.getTopActivity(), videoPlayConfig);
            }
        });
    }

    /**
     * 广告加载
     */
    public void showNativeAd(@NonNull ZyAdSlot adSlot, @NonNull ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;
        // The slot's ad id must be a decimal number, or Long.parseLong throws
        // NumberFormatException before any request is made.
        KsScene.Builder kSSceneBuilder = KsSceneUtils.createKSSceneBuilder(Long.parseLong(adSlot.getAdId()));
        KsScene kSScene = kSSceneBuilder.build();

        KsAdSDK.getLoadManager().loadInterstitialAd(kSScene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                Timber.d("ZY_任务" + TAG + "广告出错 code " + i + " msg " + s);
                ZyGetAdListener.callLoadFail(i, s);
            }

            @Override
            public void onRequestResult(int i) {
                // Only logs how many ads were filled; success or failure is reported by the other
                // two callbacks.
                Timber.d("ZY_任务" + TAG + "插屏广告请求填充个数 count " + i);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null or empty list, or a null first entry, keeps any earlier ad and reports a
                // load failure with code -1.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    Timber.d("ZY_任务" + TAG + "流量返回,数据为空 ");
                    ZyGetAdListener.callLoadFail(-1, "流量返回,数据为空");
                    return;
                }
                mKsInterstitialAd = list.get(0);

                // Bidding slots take the SDK's price and write it back to the slot: getECPM
                // returning 300 makes ecpm and the slot price 300, reported by
                // callLoadSuccess(300) and later callAdShow(300). Other slots keep the price
                // already set on the slot.
                if (adSlot.isBidding()) {
                    ecpm = mKsInterstitialAd.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }

                Timber.d("ZY_任务" + TAG + " 广告请求成功 ecpm " + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });
    }

    /**
     * 加载时间
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 释放广告
     */
    public void onAdDestroy() {
        // Only drops the reference; nothing is called on the SDK ad itself.
        if (mKsInterstitialAd != null) {
            mKsInterstitialAd = null;
        }
    }

    /**
     * No readiness check is made; the result is always true.
     */
    public boolean isReadyCondition() {
        return true;
    }

    /**
     * 获取广告信息
     */
    @Nullable
    public ZyAdSlot getZyAdSlot() {
        // Null until showNativeAd has been called.
        return adSlot;
    }
}
