/*
 * Callback set for CsjMediationSplash. Every method has an empty default body, so an implementer
 * overrides only the load, render, show, click and close events it needs.
 */
package com.zensario.ahkh.eggad.gromore.splash;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

public interface CsjSplashAdListener {
    default void onSplashRenderSuccess(CSJSplashAd csjSplashAd){}

    default void onSplashLoadSuccess(CSJSplashAd csjSplashAd){}

    default void onSplashLoadFail(CSJAdError error){}

    default void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error){}

    default void onSplashAdShow(CSJSplashAd ad){}

    default void onSplashAdClick(CSJSplashAd ad){}

    default void onSplashAdClose(CSJSplashAd ad, int closeType){}
}
