// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.models.AdInfo;

import adconsole.AdConsole;

/** Loads, then shows over the activity (or in the given container) and closes after its countdown. */
public class WMSplashAd extends WMAd {
    private final Activity mActivity;
    private final WMSplashAdListener mListener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        super(request.placementId);
        mActivity = activity;
        mListener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        if (!load(mListener::onSplashAdFailToLoad)) {
            return;
        }
        ViewGroup parent = container != null ? container : mActivity.findViewById(android.R.id.content);
        View view = AdConsole.adView(mActivity, "tobid", mPlacementId);
        AdInfo info = info();
        view.setOnClickListener(v -> mListener.onSplashAdClicked(info));
        AdConsole.sequence(() -> mListener.onSplashAdSuccessLoad(mPlacementId), () -> {
            mReady = false;
            parent.addView(view);
            mListener.onSplashAdSuccessPresent(info);
        }, () -> {
            parent.removeView(view);
            mListener.onSplashClosed(info, null);
        });
    }
}
