// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.reward;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMRewardAdListener {
    default void onVideoAdLoadSuccess(String placementId) {
    }

    default void onVideoAdPlayStart(AdInfo info) {
    }

    default void onVideoAdPlayEnd(AdInfo info) {
    }

    default void onVideoAdClicked(AdInfo info) {
    }

    default void onVideoRewarded(AdInfo info, WMRewardInfo rewardInfo) {
    }

    default void onVideoAdClosed(AdInfo info) {
    }

    default void onVideoAdLoadError(WindMillError error, String placementId) {
    }

    default void onVideoAdPlayError(WindMillError error, String placementId) {
    }
}
