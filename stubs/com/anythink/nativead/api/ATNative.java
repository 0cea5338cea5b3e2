// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.TakuAd;

import java.util.ArrayDeque;
import java.util.Deque;

import adconsole.AdConsole;

/** makeAdRequest loads one ad into the placement's cache; getNativeAd takes it out. */
public class ATNative extends TakuAd {
    private final ATNativeNetworkListener mListener;
    private final Deque<NativeAd> mCache = new ArrayDeque<>();

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(placementId);
        mListener = listener;
    }

    /**
     * Empty here; the real SDK records the scenario entry for its statistics.
     */
    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void makeAdRequest() {
        if (load(mListener::onNativeAdLoadFail)) {
            mCache.add(new NativeAd(mPlacementId));
            AdConsole.post(mListener::onNativeAdLoaded);
        }
    }

    public NativeAd getNativeAd(ATShowConfig config) {
        return mCache.poll();
    }

}
