/*
 * On excute, relays the CSJ splash's show, click and close to the splash listener, and puts the
 * splash view in the request's container.
 */
package com.lanmelor;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;

/**
 * Shows a winning CSJ splash in the request's container.
 */
public class CsjSplashAdapter extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        // Array layout: index 1 holds the request, index 3 the CSJ splash and index 4 the
        // listener.
        LanmeLorAD ad = (LanmeLorAD) arr[1];
        CSJSplashAd splashAd = (CSJSplashAd) arr[3];
        LanmeLorNative.SplashListener listener = (LanmeLorNative.SplashListener) arr[4];
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                listener.onAdPresent();
                listener.onADExposure();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                listener.onAdClicked();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                listener.onADDismissed();
            }
        });
        // The container is emptied first so the winner is its only child; adding the view also
        // fires DefaultLanmeLorManager's one-shot hierarchy listener, which reports render
        // success.
        ad.getView().removeAllViews();
        ad.getView().addView(splashAd.getSplashView());
    }
}
