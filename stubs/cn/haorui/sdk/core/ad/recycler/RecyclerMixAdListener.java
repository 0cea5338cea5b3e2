// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.recycler;

import java.util.List;

import cn.haorui.sdk.core.loader.AdPlatformError;

public interface RecyclerMixAdListener {
    default void onAdLoaded(Object ads) {
    }

    default void onAdReady(Object ads) {
    }

    default void handleLoadedAds(List<?> ads) {
    }

    default void handleReadyAds(List<?> ads) {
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
