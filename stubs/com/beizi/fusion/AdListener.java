// Stand-in for the Beizi ad SDK (com.beizi.fusion): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("beizi"), on the main thread.
package com.beizi.fusion;

public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdShown() {
    }

    default void onAdFailedToLoad(int code) {
    }

    default void onAdClosed() {
    }

    default void onAdTick(long millisUntilFinished) {
    }

    default void onAdClicked() {
    }
}
