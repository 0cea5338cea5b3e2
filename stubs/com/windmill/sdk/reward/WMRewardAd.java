// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

import adconsole.AdConsole;

public class WMRewardAd extends WMAd {
    private WMRewardAdListener mListener = new WMRewardAdListener() { };

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(request.placementId);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (load(mListener::onVideoAdLoadError)) {
            AdConsole.post(() -> mListener.onVideoAdLoadSuccess(mPlacementId));
        }
    }

    public void show(Activity activity, Map<String, String> options) {
        if (!mReady) {
            AdConsole.post(() -> mListener.onVideoAdPlayError(new WindMillError(600102, "ad is not ready"), mPlacementId));
            return;
        }
        mReady = false;
        AdInfo info = info();
        String transId = mPlacementId + ":" + System.currentTimeMillis();
        // No video plays: the reward is always granted, with a transaction id built from the
        // placement and the current time, whereas the ToBid SDK first plays a full-screen video.
        AdConsole.sequence(() -> mListener.onVideoAdPlayStart(info), () -> mListener.onVideoAdPlayEnd(info),
                () -> mListener.onVideoRewarded(info, new WMRewardInfo(true, transId)),
                () -> mListener.onVideoAdClosed(info));
    }
}
