/*
 * Loads a splash ad through ATSplashAd as soon as the object is constructed and shows it in the
 * given container once loading finishes. The load listener drives the whole flow. onAdLoaded shows
 * the ad and reports onShow, a no-fill error reports onFail with the SDK's code and description,
 * and dismissal reports onClose. The ad-source status listener is registered with empty bodies.
 * The show call uses a fixed scenario id and custom extra from getATShowConfig. loadAd is called
 * last, after both listeners are attached.
 */
package com.zensario.ahkh.eggad.gromore.splash;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdEZListener;
import com.anythink.splashad.api.ATSplashAdExtraInfo;

public class TakuATSplashAd {

    /**
     * The callbacks read this field when they run, after the constructor has assigned it, so
     * onAdLoaded can call show on it.
     */
    private ATSplashAd splashAd;
    private String TAG = "lance_TakuATSplashAd";

    /**
     * context must be an Activity, because onAdLoaded casts it to one before showing; mAdJz is the
     * container the ad is drawn into.
     */
    public TakuATSplashAd(String taKuCode, LoadToBidSplashListens listener, Context context, FrameLayout mAdJz) {
        /**
         * 1、Create ATSplashAd instance, then set listeners
         */
        splashAd = new ATSplashAd(context, taKuCode, new ATSplashAdEZListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded");
                // Any Context that is not an Activity fails this cast.
                Activity activity = (Activity) context;
                /**
                 * 2、In the onAdLoaded() callback, show the splash ad in the container.
                 */
                splashAd.show(activity, mAdJz,null, getATShowConfig());
                // onShow is reported right after show is requested, not when onAdShow later
                // confirms the ad is on screen.
                listener.onShow();
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.i( TAG, "onNoAdError：" + adError.getDesc());
                // The SDK's code is passed on as a String, which matches
                // LoadToBidSplashListens.onFail.
                listener.onFail(adError.getCode(), adError.getDesc());
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                Log.i(TAG, "onAdShow");
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                Log.i(TAG, "onAdClick");
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo extraObject) {
                Log.i(TAG, "onAdDismiss");
                // Dismissal is the only post-display event that reaches the caller; onAdShow and
                // onAdClick only log.
                listener.onClose();
            }
        });

        // Attempt, fill and bidding events for each ad source are received but ignored.
        splashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
            }
        });
        /**
         * 3、Request ad
         */
        splashAd.loadAd();
    }
    /**
     * Builds a new config on each call, with a fixed scenario id and a fixed custom extra string.
     */
    private ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("splash_ad_show_1");
        builder.showCustomExt("splash_ad_show_custom_ext");
        ATShowConfig showConfig = builder.build();
        return showConfig;
    }
}
