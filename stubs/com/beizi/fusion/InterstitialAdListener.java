// Stand-in for the Beizi ad SDK (com.beizi.fusion): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("beizi"), on the main thread.
package com.beizi.fusion;

public interface InterstitialAdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(int code) {
    }

    default void onAdShown() {
    }

    default void onAdClick() {
    }

    default void onAdClosed() {
    }
}
