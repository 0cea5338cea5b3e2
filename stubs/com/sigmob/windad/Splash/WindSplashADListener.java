// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    default void onSplashAdLoadSuccess(String placementId) {
    }

    default void onSplashAdLoadFail(WindAdError error, String placementId) {
    }

    default void onSplashAdShow(String placementId) {
    }

    default void onSplashAdShowError(WindAdError error, String placementId) {
    }

    default void onSplashAdClick(String placementId) {
    }

    default void onSplashAdSkip(String placementId) {
    }

    default void onSplashAdClose(String placementId) {
    }
}
