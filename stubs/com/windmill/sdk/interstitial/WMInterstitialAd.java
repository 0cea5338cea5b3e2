// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.interstitial;

import android.app.Activity;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

import adconsole.AdConsole;

public class WMInterstitialAd extends WMAd {
    private WMInterstitialAdListener mListener = new WMInterstitialAdListener() { };

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(request.placementId);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (load(mListener::onInterstitialAdLoadError)) {
            AdConsole.post(() -> mListener.onInterstitialAdLoadSuccess(mPlacementId));
        }
    }

    public void show(Activity activity, Map<String, String> options) {
        if (!mReady) {
            AdConsole.post(() -> mListener.onInterstitialAdPlayError(new WindMillError(600102, "ad is not ready"), mPlacementId));
            return;
        }
        mReady = false;
        AdInfo info = info();
        // Nothing is displayed: start, end and close fire one after another, whereas the SDK shows
        // a full-screen ad until the user closes it.
        AdConsole.sequence(() -> mListener.onInterstitialAdPlayStart(info), () -> mListener.onInterstitialAdPlayEnd(info),
                () -> mListener.onInterstitialAdClosed(info));
    }
}
