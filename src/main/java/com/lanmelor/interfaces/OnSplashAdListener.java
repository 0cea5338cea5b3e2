/*
 * Callbacks for a splash ad; onLoad passes an MgSplash handle exposing readiness and an integer
 * ecpm.
 */
package com.lanmelor.interfaces;

public interface OnSplashAdListener {

    void onError(String errMsg);

    void onLoad(MgSplash ad);

    void onShow();

    void onClick();

    void onClose();

    interface MgSplash {
        boolean isAdReady();

        int getEcpm();
    }

}
