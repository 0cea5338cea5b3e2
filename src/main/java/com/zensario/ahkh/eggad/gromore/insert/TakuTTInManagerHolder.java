/*
 * Loads an interstitial for one placement as soon as it is constructed and shows it straight from
 * the load callback. Load, show, close and error events go on to the LoadTakuInsertListens. The
 * constructor sets up the auto-load API with a null placement list and an idle listener, creates
 * the ATInterstitial and its event listener in initInterstitialAd, sets an empty local-extra map
 * and starts the load. The Context given must be an Activity, because showAd casts it when the ad
 * arrives.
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
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.interstitial.api.ATInterstitialExListener;

import java.util.HashMap;

public class TakuTTInManagerHolder {

    private ATInterstitial mInterstitialAd;

    /**
     * Log tag for every message written by this holder.
     */
    private String TAG1 = "corwin—ATInterstitial";
    /**
     * Must be non-null: every forwarding callback calls it without a check.
     */
    private LoadTakuInsertListens mLoadTakuInsertListens;

    /**
     * Both callbacks are empty, so auto-load events are dropped.
     */
    private final ATInterstitialAutoLoadListener autoLoadListener = new ATInterstitialAutoLoadListener() {
        @Override
        public void onInterstitialAutoLoaded(String placementId) {

        }

        @Override
        public void onInterstitialAutoLoadFail(String s, AdError adError) {

        }
    };

    public TakuTTInManagerHolder(Context context, String placementId, LoadTakuInsertListens listens) {
        // A null or empty id leaves the holder without an ad or listener; showAd needs the ad, so
        // it must not be called on such a holder.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        this.mLoadTakuInsertListens = listens;
        // Runs on every construction, with a null placement array.
        ATInterstitialAutoAd.init(context, null, autoLoadListener);
        initInterstitialAd(context, placementId);
        if (mInterstitialAd == null) {
            return;
        }
        // An empty map is set as local extra before the load starts.
        HashMap<String, Object> localExtra = new HashMap<String, Object>();
        mInterstitialAd.setLocalExtra(localExtra);
        mInterstitialAd.load();
    }

    private void initInterstitialAd(Context context, String placementId) {
        mInterstitialAd = new ATInterstitial(context, placementId);
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {

            @Override
            public void onInterstitialAdLoaded() {
                // Shows first with the constructor's context, then reports onShow. The context
                // must be an Activity, or the cast in showAd throws ClassCastException.
                showAd(context);
                mLoadTakuInsertListens.onShow();
                Log.i(TAG1, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // Only the description is passed; the video-error path puts the code in front.
                mLoadTakuInsertListens.onFail(adError.getDesc());
                Log.i(TAG1, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(TAG1, "onInterstitialAdClicked:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                // eCPM is passed as text via String.valueOf, along with network firm id and
                // network placement id.
                mLoadTakuInsertListens.onShowAd(String.valueOf(entity.getEcpm()),entity.getNetworkFirmId(),entity.getNetworkPlacementId());
                Log.i(TAG1, "onInterstitialAdShow:\n" + entity.toString() + "\n" + entity.getEcpm());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Close is forwarded without clearing anything; the holder keeps its ad and
                // listener.
                mLoadTakuInsertListens.onClose();
                Log.i(TAG1, "onInterstitialAdClose:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(TAG1, "onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(TAG1, "onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG1, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
                // The message is code and description joined by a colon.
                mLoadTakuInsertListens.onFail(adError.getCode() + ":" + adError.getDesc());

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean status) {
                Log.i(TAG1, "onDeeplinkCallback:" + entity.toString() + "--status:" + status);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {
                Log.i(TAG1, "onDownloadConfirm: adInfo=" + entity.toString());
            }
        });
    }

    /**
     * 获取ATShowConfig配置
     *
     * @return ATShowConfig实例
     */
    private static ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        // 场景ID
        builder.scenarioId("interstitial_ad_show_1");
        // 展示自定义信息
        builder.showCustomExt("interstitial_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Shows with the fixed show config. It is public, so it can be called again with an Activity,
     * provided the constructor created the ad.
     */
    public void showAd(Context context) {
        mInterstitialAd.show((Activity) context, getATShowConfig());
    }
}
