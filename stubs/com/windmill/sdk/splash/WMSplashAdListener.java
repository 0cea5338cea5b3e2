// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.splash;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMSplashAdListener {
    default void onSplashAdSuccessPresent(AdInfo info) {
    }

    default void onSplashAdSuccessLoad(String placementId) {
    }

    default void onSplashAdFailToLoad(WindMillError error, String placementId) {
    }

    default void onSplashAdClicked(AdInfo info) {
    }

    default void onSplashClosed(AdInfo info, IWMSplashEyeAd eyeAd) {
    }
}
