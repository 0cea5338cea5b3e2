// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import adconsole.AdConsole;

/** What every loaded Kuaishou ad has: its placement, its eCPM, the bid result the app reports. */
public abstract class KsAd {
    final long mPosId;
    long mBidEcpm = -1;
    AdExposureFailedReason mLoss;

    KsAd(long posId) {
        mPosId = posId;
    }

    public int getECPM() {
        return AdConsole.ecpm("ks", String.valueOf(mPosId));
    }

    /** The app won with this price; the runner-up bid the second. */
    public void setBidEcpm(long ecpm, long secondEcpm) {
        // The runner-up price is dropped and nothing is sent anywhere, unlike the SDK, which
        // reports the bid result to its ad server.
        mBidEcpm = ecpm;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
        mLoss = detail;
    }

    View view(Context context) {
        return AdConsole.adView(context, "ks", String.valueOf(mPosId));
    }
}
