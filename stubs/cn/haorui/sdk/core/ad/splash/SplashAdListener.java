// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.splash;

import cn.haorui.sdk.core.loader.AdPlatformError;

public interface SplashAdListener {
    default void onAdLoaded(ISplashAd ad) {
    }

    default void onAdReady(ISplashAd ad) {
    }

    default void onAdPresent(ISplashAd ad) {
    }

    default void onAdExposure() {
    }

    default void onAdSkip(ISplashAd ad) {
    }

    default void onAdTimeOver(ISplashAd ad) {
    }

    default void onAdTick(long millisUntilFinished) {
    }

    default void onAdClosed() {
    }

    default void onAdError() {
    }

    default void onAdRenderFail(String message, int code) {
    }

    default void onAdPlatformError(AdPlatformError error) {
    }
}
