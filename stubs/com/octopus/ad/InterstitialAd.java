// Stand-in for the Octopus ad SDK (com.octopus.ad): not served here, and ad services are not rebuilt; loads answer
// for a non-empty placement at the console price ("octopus"), on the main thread.
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

import adconsole.AdConsole;

public class InterstitialAd extends OctopusAd {
    private final InterstitialAdListener mListener;
    private boolean mValid;

    public InterstitialAd(Context context, String posId, InterstitialAdListener listener) {
        super(posId);
        mListener = listener;
    }

    public void loadAd() {
        mValid = fills();
        if (mValid) {
            AdConsole.sequence(mListener::onAdLoaded, () -> mListener.onAdCacheLoaded(true));
        } else {
            AdConsole.post(() -> mListener.onAdFailedToLoad(ERROR_PLACEMENT_EMPTY));
        }
    }

    public boolean isValid() {
        return mValid;
    }

    /**
     * No ad is shown over the activity here; shown and closed follow at once.
     */
    public void show(Activity activity) {
        mValid = false;
        AdConsole.sequence(mListener::onAdShown, mListener::onAdClosed);
    }

    public void destroy() {
        mValid = false;
    }
}
