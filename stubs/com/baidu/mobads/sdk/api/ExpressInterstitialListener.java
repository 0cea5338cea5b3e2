// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    default void onADLoaded() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    /**
     * ExpressInterstitialAd here never fires the click, failure, video-download, page-close or
     * cache-failure callbacks.
     */
    default void onAdFailed(int code, String message) {
    }

    default void onNoAd(int code, String message) {
    }

    default void onADExposed() {
    }

    default void onADExposureFailed() {
    }

    default void onVideoDownloadSuccess() {
    }

    default void onVideoDownloadFailed() {
    }

    default void onLpClosed() {
    }

    default void onAdCacheSuccess() {
    }

    default void onAdCacheFailed() {
    }
}
