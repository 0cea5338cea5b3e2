// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.TakuAd;

import adconsole.AdConsole;

public class ATInterstitial extends TakuAd {
    private ATInterstitialExListener mListener = new ATInterstitialExListener() { };

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        mListener = listener;
    }

    public void load() {
        if (load(mListener::onInterstitialAdLoadFail)) {
            AdConsole.post(mListener::onInterstitialAdLoaded);
        }
    }

    public void show(Activity activity, ATShowConfig config) {
        if (!mReady) {
            AdConsole.post(() -> mListener.onInterstitialAdVideoError(new AdError("4001", "ad is not ready")));
            return;
        }
        mReady = false;
        ATAdInfo info = info();
        // Only the callbacks run, in order; the real SDK shows a full-screen ad between them.
        AdConsole.sequence(() -> mListener.onInterstitialAdShow(info), () -> mListener.onInterstitialAdVideoStart(info),
                () -> mListener.onInterstitialAdVideoEnd(info), () -> mListener.onInterstitialAdClose(info));
    }
}
