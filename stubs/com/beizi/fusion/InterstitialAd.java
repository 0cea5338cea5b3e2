// Stand-in for the Beizi ad SDK (com.beizi.fusion): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("beizi"), on the main thread.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

import adconsole.AdConsole;

public class InterstitialAd extends BeiziAd {
    private final InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String posId, InterstitialAdListener listener, long timeout, int modelType) {
        super(posId);
        mListener = listener;
    }

    public void setAdVersion(int version) {
    }

    public void loadAd() {
        mLoaded = fills();
        AdConsole.post(() -> {
            if (mLoaded) {
                mListener.onAdLoaded();
            } else {
                mListener.onAdFailed(ERROR_PLACEMENT_EMPTY);
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * The activity goes unused here, so nothing is drawn in it; Beizi's shows the interstitial in
     * that activity.
     */
    public void showAd(Activity activity) {
        mLoaded = false;
        AdConsole.sequence(mListener::onAdShown, mListener::onAdClosed);
    }

    public void destroy() {
        mLoaded = false;
    }
}
