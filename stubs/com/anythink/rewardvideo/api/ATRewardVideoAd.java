// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.TakuAd;

import adconsole.AdConsole;

public class ATRewardVideoAd extends TakuAd {
    private ATRewardVideoExListener mListener = new ATRewardVideoExListener() { };

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        mListener = listener;
    }

    public void load() {
        if (load(mListener::onRewardedVideoAdFailed)) {
            AdConsole.post(mListener::onRewardedVideoAdLoaded);
        }
    }

    /**
     * No video plays in this stub: it only posts the listener callbacks, the activity and config
     * go unused, and no click is ever reported.
     */
    public void show(Activity activity, ATShowConfig config) {
        ATAdInfo info = info();
        if (!mReady) {
            AdConsole.post(() -> mListener.onRewardedVideoAdPlayFailed(new AdError("4001", "ad is not ready"), info));
            return;
        }
        mReady = false;
        AdConsole.sequence(() -> mListener.onRewardedVideoAdPlayStart(info), () -> mListener.onRewardedVideoAdPlayEnd(info),
                () -> mListener.onReward(info), () -> mListener.onRewardedVideoAdClosed(info));
    }
}
