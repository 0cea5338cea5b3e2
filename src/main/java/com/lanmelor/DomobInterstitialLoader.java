package com.lanmelor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorInterstitialAd;

/**
 * Hands a winning Domob template interstitial to the app: shown, it renders itself, is exposed
 * and closes.
 */
public class DomobInterstitialLoader extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        DMTemplateAd ad = (DMTemplateAd) arr[2];
        LanmeLorNative.LanmeLorInterstitialADListener listener = (LanmeLorNative.LanmeLorInterstitialADListener) arr[3];
        listener.onInterstitialADLoad(new LanmeLorInterstitialAd() {
            @Override
            public void show(Activity activity) {
                ad.startRender();
                Handler main = new Handler(Looper.getMainLooper());
                main.post(() -> {
                    listener.onAdShow();
                    listener.onADExposure();
                });
                main.post(listener::onADClosed);
            }

            @Override
            public int getEcpm() {
                return ad.getBidPrice();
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
