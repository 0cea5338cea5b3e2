// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.SigmobAd;
import com.sigmob.windad.WindAdError;

import java.util.Map;

import adconsole.AdConsole;

public class WindNewInterstitialAd extends SigmobAd {
    private WindNewInterstitialAdListener mListener = new WindNewInterstitialAdListener() { };

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request.placementId);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (load(mListener::onInterstitialAdLoadError)) {
            AdConsole.sequence(() -> mListener.onInterstitialAdPreLoadSuccess(mPlacementId),
                    () -> mListener.onInterstitialAdLoadSuccess(mPlacementId));
        }
    }

    public void show(Map<String, String> options) {
        if (!mReady) {
            AdConsole.post(() -> mListener.onInterstitialAdShowError(new WindAdError(600102, "ad is not ready"), mPlacementId));
            return;
        }
        mReady = false;
        // Reports show then close with nothing displayed; the Sigmob SDK shows the interstitial
        // and reports close when the user dismisses it.
        AdConsole.sequence(() -> mListener.onInterstitialAdShow(mPlacementId), () -> mListener.onInterstitialAdClosed(mPlacementId));
    }
}
