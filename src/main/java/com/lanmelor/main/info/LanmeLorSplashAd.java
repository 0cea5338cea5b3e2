/*
 * The splash view is built from a context on request. Its show, click, end and close events go to
 * the SplashScreenListener set on it.
 */
package com.lanmelor.main.info;

import android.content.Context;
import android.view.View;

import com.lanmelor.main.showback.SplashScreenListener;

/**
 * A splash that won a LanmeLor auction: its view, its price, and what it reports once shown.
 */
public interface LanmeLorSplashAd {

    View getSplashView(Context context);

    int getEcpm();

    void setSplashScreenListener(SplashScreenListener listener);
}
