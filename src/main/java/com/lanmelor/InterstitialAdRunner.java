package com.lanmelor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.haorui.sdk.core.ad.interstitial.InterstitialAd;

import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorInterstitialAd;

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
        LanmeLorNative.LanmeLorInterstitialADListener listener = (LanmeLorNative.LanmeLorInterstitialADListener) arr[3];
        listener.onInterstitialADLoad(new LanmeLorInterstitialAd() {
            @Override
            public void show(Activity activity) {
                Handler main = new Handler(Looper.getMainLooper());
                main.post(() -> {
                    listener.onAdShow();
                    listener.onADExposure();
                });
                main.post(listener::onADClosed);
            }

            @Override
            public int getEcpm() {
                return Integer.parseInt(ad.getData().getEcpm());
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
