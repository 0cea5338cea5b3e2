// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.banner;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMBannerAdListener {
    default void onAdLoadSuccess(String placementId) {
    }

    default void onAdLoadError(WindMillError error, String placementId) {
    }

    default void onAdShown(AdInfo info) {
    }

    default void onAdClicked(AdInfo info) {
    }

    default void onAdClosed(AdInfo info) {
    }

    default void onAdAutoRefreshed(AdInfo info) {
    }

    default void onAdAutoRefreshFail(WindMillError error, String placementId) {
    }
}
