// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk;

import com.windmill.sdk.models.AdInfo;

import java.util.function.BiConsumer;

import adconsole.AdConsole;

/** What every ToBid ad has: its placement and readiness. */
public abstract class WMAd {
    protected final String mPlacementId;
    protected boolean mReady;

    protected WMAd(String placementId) {
        mPlacementId = placementId;
    }

    public boolean isReady() {
        return mReady;
    }

    protected AdInfo info() {
        return new AdInfo(mPlacementId);
    }

    /** False, with the error sent on, when the placement is empty. */
    protected boolean load(BiConsumer<WindMillError, String> onError) {
        if (!AdConsole.fills(mPlacementId)) {
            AdConsole.post(() -> onError.accept(new WindMillError(WindMillError.ERROR_PLACEMENT_EMPTY, "placement id is empty"), mPlacementId));
            return false;
        }
        mReady = true;
        return true;
    }
}
