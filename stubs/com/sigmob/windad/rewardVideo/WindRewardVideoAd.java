// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.SigmobAd;
import com.sigmob.windad.WindAdError;

import java.util.Map;

import adconsole.AdConsole;

public class WindRewardVideoAd extends SigmobAd {
    private final String mUserId;
    private WindRewardVideoAdListener mListener = new WindRewardVideoAdListener() { };

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request.placementId);
        mUserId = request.userId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (load(mListener::onRewardAdLoadError)) {
            AdConsole.sequence(() -> mListener.onRewardAdPreLoadSuccess(mPlacementId),
                    () -> mListener.onRewardAdLoadSuccess(mPlacementId));
        }
    }

    public void show(Map<String, String> options) {
        if (!mReady) {
            AdConsole.post(() -> mListener.onRewardAdPlayError(new WindAdError(600102, "ad is not ready"), mPlacementId));
            return;
        }
        mReady = false;
        // No video plays here: start, end, reward and close fire one after another, and the reward
        // is always granted, whereas the Sigmob SDK first plays a full-screen video.
        AdConsole.sequence(() -> mListener.onRewardAdPlayStart(mPlacementId), () -> mListener.onRewardAdPlayEnd(mPlacementId),
                () -> mListener.onRewardAdRewarded(new WindRewardInfo(true, mUserId), mPlacementId),
                () -> mListener.onRewardAdClosed(mPlacementId));
    }
}
