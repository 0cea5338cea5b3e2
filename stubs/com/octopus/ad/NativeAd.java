// Stand-in for the Octopus ad SDK (com.octopus.ad): not served here, and ad services are not rebuilt; loads answer
// for a non-empty placement at the console price ("octopus"), on the main thread.
package com.octopus.ad;

import android.content.Context;

import adconsole.AdConsole;

public class NativeAd extends OctopusAd {
    private final NativeAdListener mListener;

    public NativeAd(Context context, String posId, NativeAdListener listener) {
        super(posId);
        mListener = listener;
    }

    public void loadAd() {
        AdConsole.post(() -> {
            if (fills()) {
                mListener.onAdLoaded(new NativeAdResponse(mPosId));
            } else {
                mListener.onAdFailed(ERROR_PLACEMENT_EMPTY);
            }
        });
    }
}
