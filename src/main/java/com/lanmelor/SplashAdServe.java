package com.lanmelor;

import android.app.Activity;
import android.os.Bundle;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.lanmelor.main.LanmeLorNative;

/**
 * Shows a winning Hailiang (qumeng) ad as the splash.
 */
public class SplashAdServe extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        IMultiAdObject adObject = (IMultiAdObject) arr[2];
        LanmeLorNative.SplashListener listener = (LanmeLorNative.SplashListener) arr[3];
        adObject.showInteractionAd((Activity) arr[0], new AdRequestParam.ADInteractionListener() {
            @Override
            public void onADExposed() {
                listener.onAdPresent();
                listener.onADExposure();
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClose(Bundle bundle) {
                listener.onADDismissed();
            }

            @Override
            public void onAdFailed(String message) {
                listener.onNoAD(message);
            }
        });
    }
}
