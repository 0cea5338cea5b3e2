// Stand-in for the Beizi ad SDK (com.beizi.fusion): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("beizi"), on the main thread.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adconsole.AdConsole;

/** loadAd, then show into a container: shows, ticks and closes after its countdown. */
public class SplashAd extends BeiziAd {
    private final Context mContext;
    private final AdListener mListener;
    private boolean mCancelled;

    public SplashAd(Context context, View skipView, String posId, AdListener listener, long timeout) {
        super(posId);
        mContext = context;
        mListener = listener;
    }

    public void loadAd(float width, float height) {
        AdConsole.post(() -> {
            if (fills()) {
                mListener.onAdLoaded();
            } else {
                mListener.onAdFailedToLoad(ERROR_PLACEMENT_EMPTY);
            }
        });
    }

    public void show(ViewGroup container) {
        View view = AdConsole.adView(mContext, "beizi", mPosId);
        view.setOnClickListener(v -> mListener.onAdClicked());
        container.removeAllViews();
        container.addView(view);
        // Ticks once with 0 left, unlike Beizi's, which ticks as its countdown runs; the skip view
        // and timeout go unused.
        AdConsole.sequence(mListener::onAdShown, () -> mListener.onAdTick(0), () -> {
            if (!mCancelled) {
                mListener.onAdClosed();
            }
        });
    }

    public void cancel(Context context) {
        mCancelled = true;
    }
}
