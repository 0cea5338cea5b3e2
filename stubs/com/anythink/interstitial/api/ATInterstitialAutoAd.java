// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.AdError;

import adconsole.AdConsole;

/** Keeps the given placements loaded; each is reported loaded, or failed when empty. */
public final class ATInterstitialAutoAd {
    private ATInterstitialAutoAd() {
    }

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        if (placementIds == null) {
            return;
        }
        // Each placement is reported once and never reloaded; the real one reloads after each
        // show.
        for (String id : placementIds) {
            AdConsole.post(() -> {
                if (AdConsole.fills(id)) {
                    listener.onInterstitialAutoLoaded(id);
                } else {
                    listener.onInterstitialAutoLoadFail(id, new AdError(AdError.NO_PLACEMENT, "placement id is empty"));
                }
            });
        }
    }
}
