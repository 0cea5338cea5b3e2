/*
 * Turns an ad that shows itself into a LanmeLor interstitial. excute handles Meishu winners, while
 * handOn is shared: DomobInterstitialLoader also calls it, with its own price and render step.
 */
package com.lanmelor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.haorui.sdk.core.ad.interstitial.InterstitialAd;

import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorInterstitialAd;

import java.util.function.IntSupplier;

/**
 * Hands a winning Meishu interstitial to the app: its loader shows it, so this reports its show
 * and its close.
 */
public class InterstitialAdRunner extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        InterstitialAd ad = (InterstitialAd) arr[2];
        // Array layout: index 2 holds the Meishu ad and index 3 the listener. No render step is
        // passed. The price text is parsed on each getEcpm call, so '300' gives 300, and
        // non-integer text throws at that point.
        handOn((LanmeLorNative.LanmeLorInterstitialADListener) arr[3], () -> Integer.parseInt(ad.getData().getEcpm()), null);
    }

    /**
     * Hands a winner that shows itself to the app: shown, it renders (when it has to), is exposed
     * and closes.
     */
    static void handOn(LanmeLorNative.LanmeLorInterstitialADListener listener, IntSupplier ecpm, Runnable render) {
        listener.onInterstitialADLoad(new LanmeLorInterstitialAd() {
            @Override
            public void show(Activity activity) {
                if (render != null) {
                    render.run();
                }
                // Both posts run on the main thread in the order they were posted: show and
                // exposure first, then close.
                Handler main = new Handler(Looper.getMainLooper());
                main.post(() -> {
                    listener.onAdShow();
                    listener.onADExposure();
                });
                main.post(listener::onADClosed);
            }

            @Override
            public int getEcpm() {
                return ecpm.getAsInt();
            }

            @Override
            public void winNotice(String tag) {
            }

            @Override
            public void failNotice(String tag) {
            }
        });
        // This is reported right after the load callback, in the same call.
        listener.onInterstitialCached();
    }
}
