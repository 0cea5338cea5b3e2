// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adconsole.AdConsole;

/** load, then show into a container: presents, is exposed, and is dismissed after its countdown. */
public class SplashAd extends BaiduAd {
    private final SplashInteractionListener mListener;
    private boolean mReady;

    public SplashAd(Context context, String posId, RequestParameters parameters, SplashInteractionListener listener) {
        super(posId);
        mListener = listener;
    }

    public void load() {
        if (!fills()) {
            AdConsole.post(() -> mListener.onAdFailed("placement id is empty"));
            return;
        }
        mReady = true;
        AdConsole.sequence(mListener::onADLoaded, mListener::onAdCacheSuccess);
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(ViewGroup container) {
        mReady = false;
        View view = AdConsole.adView(container.getContext(), "baidu", mPosId);
        view.setOnClickListener(v -> mListener.onAdClick());
        container.removeAllViews();
        container.addView(view);
        AdConsole.sequence(mListener::onAdPresent, mListener::onAdExposed, mListener::onAdDismissed);
    }

    public void destroy() {
        mReady = false;
    }
}
