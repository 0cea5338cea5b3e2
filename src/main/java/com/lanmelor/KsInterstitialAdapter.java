/*
 * On excute, wraps the Kuaishou interstitial in a LanmeLor interstitial, hands it to the request's
 * listener and reports it cached. The KS callbacks are wired when the app calls show, just before
 * the ad is displayed with a default play config.
 */
package com.lanmelor;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorInterstitialAd;

/**
 * Hands a winning Kuaishou interstitial to the app, and relays what it reports once shown.
 */
public class KsInterstitialAdapter extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        // Array layout: index 2 holds the KS ad and index 3 the listener.
        KsInterstitialAd ad = (KsInterstitialAd) arr[2];
        LanmeLorNative.LanmeLorInterstitialADListener listener = (LanmeLorNative.LanmeLorInterstitialADListener) arr[3];
        listener.onInterstitialADLoad(new LanmeLorInterstitialAd() {
            @Override
            public void show(Activity activity) {
                ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // KS's show callback stands for both show and exposure.
                        listener.onAdShow();
                        listener.onADExposure();
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onADClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onADClosed();
                    }
                });
                ad.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
            }

            @Override
            public int getEcpm() {
                // KS gives the price as an int, so no parsing is needed.
                return ad.getECPM();
            }

            @Override
            public void winNotice(String tag) {
            }

            @Override
            public void failNotice(String tag) {
            }
        });
        listener.onInterstitialCached();
    }
}
