/*
 * Outcome callbacks through which TakuATSplashAd and ToBidSplash report splash results.
 */
package com.zensario.ahkh.eggad.gromore.splash;

public interface LoadToBidSplashListens {
    void onShow();
    void onFail(String code, String msg);
    void onClose();
    void onSuccess();
}
