// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.interstitial;

import cn.haorui.sdk.core.loader.AdPlatformError;

public interface InterstitialAdListener {
    default void onAdLoaded(InterstitialAd ad) {
    }

    default void onAdReady(InterstitialAd ad) {
    }

    default void onAdExposure() {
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
