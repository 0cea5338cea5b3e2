/*
 * Shows a won IMultiAdObject as the splash. A fresh RelativeLayout goes into the request's
 * container and the ad is bound into it. Exposure, click and failure are forwarded to the
 * SplashListener, and the dismissal is timed from the moment of exposure.
 */
package com.lanmelor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.hailiang.advlib.core.IMultiAdObject;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;

/**
 * Shows a winning Hailiang (qumeng) ad as the splash: bound into the request's container, as the
 * other winners are, and dismissed after the splash's display time, since a bound ad has no end
 * of its own.
 */
public class SplashAdServe extends AdapterBase {
    /** How long a Hailiang splash stays up once exposed. */
    static final long SHOW_MILLIS = 5000;

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        // The array order matches the other splash runner: context, request, ad object, listener.
        Object[] arr = (Object[]) param;
        LanmeLorAD ad = (LanmeLorAD) arr[1];
        IMultiAdObject adObject = (IMultiAdObject) arr[2];
        LanmeLorNative.SplashListener listener = (LanmeLorNative.SplashListener) arr[3];
        RelativeLayout view = new RelativeLayout((Context) arr[0]);
        // The container is cleared before binding so that the new layout is its only child.
        ad.getView().removeAllViews();
        ad.getView().addView(view);
        adObject.bindView(view, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                listener.onAdPresent();
                listener.onADExposure();
                // This is posted to the main looper, so onADDismissed arrives on the main thread
                // SHOW_MILLIS (5 s) after exposure, whatever thread reported the exposure.
                new Handler(Looper.getMainLooper()).postDelayed(listener::onADDismissed, SHOW_MILLIS);
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }

            @Override
            public void onAdFailed(String message) {
                listener.onNoAD(message);
            }
        });
    }
}
