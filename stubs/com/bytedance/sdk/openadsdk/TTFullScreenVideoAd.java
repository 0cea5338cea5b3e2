// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import adconsole.AdConsole;

/** An interstitial: the network's own plays through show, complete and close; an adapter's relays its reports. */
public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        default void onAdShow() {
        }

        default void onAdVideoBarClick() {
        }

        default void onAdClose() {
        }

        default void onVideoComplete() {
        }

        default void onSkippedVideo() {
        }
    }

    private final MediationCustomInterstitialLoader mLoader;
    private final MediationNativeManager mManager;
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd(int ecpm, MediationCustomInterstitialLoader loader) {
        mLoader = loader;
        mManager = new MediationNativeManager(ecpm, false);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public MediationNativeManager getMediationManager() {
        return mManager;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = mListener != null ? mListener : new FullScreenVideoAdInteractionListener() { };
        mManager.used();
        if (mLoader != null) {
            mLoader.showAd(activity);
            return;
        }
        // The network's own ad never reports a click or a skip in this stub, unlike the real SDK,
        // which calls onAdVideoBarClick and onSkippedVideo when the user taps.
        AdConsole.sequence(l::onAdShow, l::onVideoComplete, l::onAdClose);
    }

    void relay(String event) {
        FullScreenVideoAdInteractionListener l = mListener != null ? mListener : new FullScreenVideoAdInteractionListener() { };
        if ("show".equals(event)) {
            l.onAdShow();
        } else if ("click".equals(event)) {
            l.onAdVideoBarClick();
        } else if ("close".equals(event)) {
            l.onAdClose();
        }
    }
}
