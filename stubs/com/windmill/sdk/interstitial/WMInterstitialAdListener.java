// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.interstitial;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMInterstitialAdListener {
    default void onInterstitialAdLoadSuccess(String placementId) {
    }

    default void onInterstitialAdPlayStart(AdInfo info) {
    }

    default void onInterstitialAdPlayEnd(AdInfo info) {
    }

    default void onInterstitialAdClicked(AdInfo info) {
    }

    default void onInterstitialAdClosed(AdInfo info) {
    }

    default void onInterstitialAdLoadError(WindMillError error, String placementId) {
    }

    default void onInterstitialAdPlayError(WindMillError error, String placementId) {
    }
}
