/*
 * On excute, wraps the CSJ full-screen video ad in a LanmeLor interstitial, hands it to the
 * request's listener at once, and then reports it cached. The CSJ callbacks are wired only when
 * the app calls show, right before the ad is displayed.
 */
package com.lanmelor;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorInterstitialAd;

/**
 * Hands a winning CSJ interstitial to the app, and relays what it reports once shown.
 */
public class CsjInterstitialLoader extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        // Array layout: index 2 holds the CSJ ad and index 3 the app's interstitial listener.
        TTFullScreenVideoAd ad = (TTFullScreenVideoAd) arr[2];
        LanmeLorNative.LanmeLorInterstitialADListener listener = (LanmeLorNative.LanmeLorInterstitialADListener) arr[3];
        listener.onInterstitialADLoad(new LanmeLorInterstitialAd() {
            @Override
            public void show(Activity activity) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // CSJ's single show callback stands for both show and exposure.
                        listener.onAdShow();
                        listener.onADExposure();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listener.onADClicked();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onADClosed();
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public int getEcpm() {
                // The show price is text that is parsed and truncated: '250.7' gives 250.
                return (int) Double.parseDouble(ad.getMediationManager().getShowEcpm().getEcpm());
            }

            @Override
            public void winNotice(String tag) {
            }

            @Override
            public void failNotice(String tag) {
            }
        });
        // This runs after onInterstitialADLoad in the same call, so the app has the ad before it
        // hears that the ad is cached.
        listener.onInterstitialCached();
    }
}
