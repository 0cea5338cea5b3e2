// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.TakuAd;

import adconsole.AdConsole;

/** loadAd, then show into a container: shows and is dismissed after its countdown. */
public class ATSplashAd extends TakuAd {
    private final ATSplashAdEZListener mListener;
    private ATAdSourceStatusListener mSourceListener = new ATAdSourceStatusListener() { };

    public ATSplashAd(Context context, String placementId, ATSplashAdEZListener listener) {
        super(placementId);
        mListener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        mSourceListener = listener;
    }

    public void loadAd() {
        ATAdInfo info = info();
        if (load(mListener::onNoAdError)) {
            AdConsole.sequence(() -> mSourceListener.onAdSourceAttempt(info), () -> mSourceListener.onAdSourceLoadFilled(info),
                    mListener::onAdLoaded);
        }
    }

    /**
     * eyeAdCallback and config go unused in this stub.
     */
    public void show(Activity activity, ViewGroup container, Object eyeAdCallback, ATShowConfig config) {
        mReady = false;
        ATAdInfo info = info();
        View view = AdConsole.adView(activity, "taku", mPlacementId);
        view.setOnClickListener(v -> mListener.onAdClick(info));
        container.removeAllViews();
        container.addView(view);
        AdConsole.sequence(() -> mListener.onAdShow(info), () -> mListener.onAdDismiss(info, new ATSplashAdExtraInfo()));
    }
}
