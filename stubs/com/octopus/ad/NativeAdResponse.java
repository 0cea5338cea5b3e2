// Stand-in for the Octopus ad SDK (com.octopus.ad): not served here, and ad services are not rebuilt; loads answer
// for a non-empty placement at the console price ("octopus"), on the main thread.
package com.octopus.ad;

import android.content.Context;
import android.view.View;

import adconsole.AdConsole;

public class NativeAdResponse extends OctopusAd {
    NativeAdResponse(String posId) {
        super(posId);
    }

    /** The rendered ad, shown by the app. */
    public View getAdView(Context context) {
        return AdConsole.adView(context, "octopus", mPosId);
    }
}
