package com.lanmelor;

import android.os.Handler;
import android.os.Looper;

import com.lanmelor.main.LanmeLorNative;

/**
 * Shows a winning Domob template splash: it renders itself, so this reports its show and its end.
 */
public class DomobSplashAdapter extends AdapterBase {

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        LanmeLorNative.SplashListener listener = (LanmeLorNative.SplashListener) ((Object[]) param)[3];
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onAdPresent();
            listener.onADExposure();
        });
        main.post(listener::onADDismissed);
    }
}
