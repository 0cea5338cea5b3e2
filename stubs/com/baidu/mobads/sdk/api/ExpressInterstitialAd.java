// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adconsole.AdConsole;

public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener mListener = new ExpressInterstitialListener() { };
    private boolean mReady;

    public ExpressInterstitialAd(Context context, String posId) {
        super(posId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        if (!fills()) {
            AdConsole.post(() -> mListener.onNoAd(-1, "placement id is empty"));
            return;
        }
        mReady = true;
        AdConsole.sequence(mListener::onADLoaded, mListener::onAdCacheSuccess);
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Shows nothing on screen here; it only posts the exposure and close callbacks.
     */
    public void show() {
        mReady = false;
        AdConsole.sequence(mListener::onADExposed, mListener::onAdClose);
    }

    public void destroy() {
        mReady = false;
    }
}
