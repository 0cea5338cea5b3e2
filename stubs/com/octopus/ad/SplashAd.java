// Stand-in for the Octopus ad SDK (com.octopus.ad): not served here, and ad services are not rebuilt; loads answer
// for a non-empty placement at the console price ("octopus"), on the main thread.
package com.octopus.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adconsole.AdConsole;

/** Starts loading when created; showAd puts it into a container, shows and closes after its countdown. */
public class SplashAd extends OctopusAd {
    private final Context mContext;
    private final SplashAdListener mListener;
    private boolean mValid;

    public SplashAd(Context context, String posId, SplashAdListener listener) {
        super(posId);
        mContext = context;
        mListener = listener;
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

    public void showAd(ViewGroup container) {
        mValid = false;
        View view = AdConsole.adView(mContext, "octopus", mPosId);
        view.setOnClickListener(v -> mListener.onAdClicked());
        container.removeAllViews();
        container.addView(view);
        // Ticks once with 0 and closes straight after, where the real splash counts down over
        // several seconds.
        AdConsole.sequence(mListener::onAdShown, () -> mListener.onAdTick(0), mListener::onAdClosed);
    }

    public void destroy() {
        mValid = false;
    }
}
