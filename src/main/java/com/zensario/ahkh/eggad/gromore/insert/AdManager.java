/*
 * Keeps one process-wide holder for a single interstitial ad. preloadInterstitialAd builds a fresh
 * ATInterstitial for the placement, attaches an SDK listener and starts loading.
 * showInterstitialAd later shows it in an Activity, but only if the SDK reports it ready. SDK
 * events go to the one LoadTakuInsertListens stored at preload time. Load failure, video error and
 * close drop that listener, so later events are only logged until the next preload.
 */
package com.zensario.ahkh.eggad.gromore.insert;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

public class AdManager {

    /**
     * Created by the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static AdManager instance;

    private ATInterstitial mInterstitialAd;

    /**
     * Application context, so the static instance does not hold on to an Activity; ATInterstitial
     * objects are built with it.
     */
    private Context mContext;

    /**
     * Read by the SDK callbacks at the moment they fire, not when they are attached. It is
     * replaced by each preload and nulled by clearListener, so events from an earlier
     * ATInterstitial still reach whatever listener is current.
     */
    private LoadTakuInsertListens mCurrentListener;

    private String TAG1 = "AdManager";
    private AdManager(Context context) {
        // getApplicationContext keeps an Activity passed in from being retained by the static
        // instance.
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's Context fixes mContext for the life of the process.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * 预加载插屏广告
     *
     * @param placementId Topon后台的广告位ID
     * @param listener    广告加载状态监听器
     */
    public void preloadInterstitialAd(String placementId, LoadTakuInsertListens listener) {
        // A null or empty id reports failure synchronously and leaves the current ad and listener
        // as they were.
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onFail("placementId is empty");
            }
            return;
        }

        // Stored before the load starts, so the listener attached in initInterstitialAd can reach
        // it from the first callback.
        mCurrentListener = listener;
        // Each call replaces any previous ATInterstitial, so an ad loaded earlier but not shown is
        // no longer reachable through this class.
        initInterstitialAd(mContext, placementId);
        if (mInterstitialAd != null) {
            mInterstitialAd.load();
        }
    }

    private void initInterstitialAd(Context context, String placementId) {
        mInterstitialAd = new ATInterstitial(context, placementId);
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG1, "插屏广告加载完成");
                if (mCurrentListener != null) {
                    // A completed load is reported as onShow; this class does not call the
                    // interface's onSuccess.
                    mCurrentListener.onShow();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG1, "插屏广告加载失败: " + adError.getFullErrorInfo());
                if (mCurrentListener != null) {
                    mCurrentListener.onFail(adError.getDesc());
                }
                // Failure ends the cycle, so a later failed showInterstitialAd only logs.
                clearListener();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Log.i(TAG1, "插屏广告被点击: " + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Log.i(TAG1, "插屏广告展示: " + atAdInfo.toString());
                if (mCurrentListener != null) {
                    // eCPM is handed over as text via String.valueOf, together with the network
                    // firm id and that network's placement id.
                    mCurrentListener.onShowAd(
                            String.valueOf(atAdInfo.getEcpm()),
                            atAdInfo.getNetworkFirmId(),
                            atAdInfo.getNetworkPlacementId()
                    );
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Log.i(TAG1, "插屏广告关闭: " + atAdInfo.toString());
                if (mCurrentListener != null) {
                    mCurrentListener.onClose();
                }
                // Closing ends the cycle; later events are only logged until the next preload sets
                // a listener.
                clearListener();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Log.i(TAG1, "插屏广告视频开始: " + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                Log.i(TAG1, "插屏广告视频结束: " + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG1, "插屏广告视频错误: " + adError.getFullErrorInfo());
                if (mCurrentListener != null) {
                    // The message joins code and description with a colon, while the load-failure
                    // path passes the description alone.
                    mCurrentListener.onFail(adError.getCode() + ":" + adError.getDesc());
                }
                clearListener();
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                Log.i(TAG1, "Deeplink回调: " + atAdInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(TAG1, "下载确认: adInfo=" + atAdInfo.toString());
            }
        });
    }

    /**
     * 展示插屏广告
     *
     * @param activity 当前Activity
     */
    public void showInterstitialAd(Activity activity) {
        // isAdReady covers both cases: no preload yet, and a preload that has not finished or has
        // failed. Either way the current listener, if any, gets onFail instead of a show.
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity, getATShowConfig());
        } else {
            Log.i(TAG1, "插屏广告未准备好，无法展示");
            if (mCurrentListener != null) {
                mCurrentListener.onFail("插屏广告未准备好");
            }
        }
    }

    /**
     * 检查插屏广告是否准备好
     *
     * @return true表示已准备好，false表示未准备好
     */
    public boolean isInterstitialReady() {
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }

    private void clearListener() {
        mCurrentListener = null;
    }

    /**
     * Clears the listener and the ad reference; the singleton itself remains, so a later
     * preloadInterstitialAd starts over.
     */
    public void destroy() {
        clearListener();
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    /**
     * 获取ATShowConfig配置
     *
     * @return ATShowConfig实例
     */
    private static ATShowConfig getATShowConfig() {
        // Every show sends the same fixed scenario id and custom extra string.
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("interstitial_ad_show_1");
        builder.showCustomExt("interstitial_ad_show_custom_ext");
        return builder.build();
    }
}
