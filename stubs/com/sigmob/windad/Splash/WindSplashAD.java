// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.SigmobAd;
import com.sigmob.windad.WindAdError;

import adconsole.AdConsole;

/** loadAd, then show into a container: shows and closes after its countdown. */
public class WindSplashAD extends SigmobAd {
    private final WindSplashADListener mListener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request.placementId);
        mListener = listener;
    }

    public void loadAd() {
        if (load(mListener::onSplashAdLoadFail)) {
            AdConsole.post(() -> mListener.onSplashAdLoadSuccess(mPlacementId));
        }
    }

    public void show(ViewGroup container) {
        if (!mReady) {
            AdConsole.post(() -> mListener.onSplashAdShowError(new WindAdError(600102, "ad is not ready"), mPlacementId));
            return;
        }
        mReady = false;
        View view = AdConsole.adView(container.getContext(), "sigmob", mPlacementId);
        view.setOnClickListener(v -> mListener.onSplashAdClick(mPlacementId));
        container.removeAllViews();
        container.addView(view);
        // Reports close right after show with no countdown or onSplashAdSkip; the Sigmob SDK shows
        // the splash for its countdown and reports skips.
        AdConsole.sequence(() -> mListener.onSplashAdShow(mPlacementId), () -> mListener.onSplashAdClose(mPlacementId));
    }
}
