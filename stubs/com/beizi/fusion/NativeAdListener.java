// Stand-in for the Beizi ad SDK (com.beizi.fusion): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("beizi"), on the main thread.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    default void onAdLoaded(View view) {
    }

    default void onAdFailed(int code) {
    }

    default void onAdShown() {
    }

    default void onAdClosed() {
    }

    default void onAdClosed(View view) {
    }

    default void onAdClick() {
    }
}
