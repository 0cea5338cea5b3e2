// Stand-in for the Octopus ad SDK (com.octopus.ad): not served here, and ad services are not rebuilt; loads answer
// for a non-empty placement at the console price ("octopus"), on the main thread.
package com.octopus.ad;

public interface InterstitialAdListener {
    default void onAdLoaded() {
    }

    default void onAdCacheLoaded(boolean cached) {
    }

    default void onAdFailedToLoad(int code) {
    }

    default void onAdShown() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }
}
