/*
 * Puts a won KsSplashScreenAd on screen. The param array carries the activity, the request, the
 * SDK's ad and the auction listener. The SDK's interaction callbacks are mapped onto the
 * SplashListener, and then the ad's view replaces whatever the request's container held.
 */
package com.lanmelor;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;

/**
 * Shows a winning Kuaishou splash in the request's container.
 */
public class SplashAdRunner extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        // The array must be in exactly this order: activity, LanmeLorAD, KsSplashScreenAd,
        // SplashListener. Any other shape fails with a cast or index exception.
        Object[] arr = (Object[]) param;
        LanmeLorAD ad = (LanmeLorAD) arr[1];
        KsSplashScreenAd splashAd = (KsSplashScreenAd) arr[2];
        LanmeLorNative.SplashListener listener = (LanmeLorNative.SplashListener) arr[3];
        View view = splashAd.getView((Activity) arr[0], new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowStart() {
                listener.onAdPresent();
                listener.onADExposure();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdShowError(int code, String extra) {
                // The code and the extra are joined with a colon, e.g. 40001 and "timeout" become
                // "40001:timeout".
                listener.onNoAD(code + ":" + extra);
            }

            @Override
            public void onAdShowEnd() {
                listener.onADDismissed();
            }

            // A skip ends the splash the same way a finished display does.
            @Override
            public void onSkippedAd() {
                listener.onADDismissed();
            }
        });
        // Clearing first leaves the new splash as the container's only child, even when the
        // request is reused.
        ad.getView().removeAllViews();
        ad.getView().addView(view);
    }
}
