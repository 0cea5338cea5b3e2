// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.core.api;

import java.util.Map;
import java.util.function.Consumer;

import adconsole.AdConsole;

/** What every Taku ad has: its placement, its local extras, readiness. */
public abstract class TakuAd {
    protected String mPlacementId;
    protected boolean mReady;
    protected Map<String, Object> mLocalExtra;

    protected TakuAd(String placementId) {
        mPlacementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        mLocalExtra = extra;
    }

    public boolean isAdReady() {
        return mReady;
    }

    protected ATAdInfo info() {
        return new ATAdInfo(mPlacementId);
    }

    /** False, with the error sent on, when the placement is empty. */
    protected boolean load(Consumer<AdError> onError) {
        if (!AdConsole.fills(mPlacementId)) {
            AdConsole.post(() -> onError.accept(new AdError(AdError.NO_PLACEMENT, "placement id is empty")));
            return false;
        }
        mReady = true;
        return true;
    }
}
