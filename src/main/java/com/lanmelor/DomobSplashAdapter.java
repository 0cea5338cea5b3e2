/*
 * On excute, takes the template view for the request's context and fills the container with it,
 * reporting present and exposure at once.
 */
package com.lanmelor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;

/**
 * Shows a winning Domob template splash: its rendered view goes into the request's container and,
 * as a Hailiang winner does, ends after the splash's display time; with no view there is no ad.
 */
public class DomobSplashAdapter extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        LanmeLorAD ad = (LanmeLorAD) arr[1];
        // Array layout: index 0 holds the context, 1 the request, 2 the Domob ad and 3 the
        // listener.
        LanmeLorNative.SplashListener listener = (LanmeLorNative.SplashListener) arr[3];
        View view = ((DMTemplateAd) arr[2]).getTemplateView((Context) arr[0]);
        if (view == null) {
            // In DefaultLanmeLorManager, this reaches the app as error 10001.
            listener.onNoAD("domob splash has no view");
            return;
        }
        ad.getView().removeAllViews();
        ad.getView().addView(view);
        listener.onAdPresent();
        listener.onADExposure();
        // Dismissal comes from a timer on the main thread, not from a Domob callback.
        new Handler(Looper.getMainLooper()).postDelayed(listener::onADDismissed, SplashAdServe.SHOW_MILLIS);
    }
}
