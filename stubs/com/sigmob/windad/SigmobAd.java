// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad;

import java.util.Map;
import java.util.function.BiConsumer;

import adconsole.AdConsole;

/** What every Sigmob ad has: its placement, its eCPM, readiness, and the bid results the app sends. */
public abstract class SigmobAd {
    protected final String mPlacementId;
    protected boolean mReady;
    public Map<String, ?> lastWin;
    public Map<String, ?> lastLoss;

    protected SigmobAd(String placementId) {
        mPlacementId = placementId;
    }

    public String getEcpm() {
        return String.valueOf(AdConsole.ecpm("sigmob", mPlacementId));
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Win and loss notices are only kept in lastWin and lastLoss; the Sigmob SDK reports bid
     * results to its servers.
     */
    public void sendWinNotificationWithInfo(Map<String, ?> info) {
        lastWin = info;
    }

    public void sendLossNotificationWithInfo(Map<String, ?> info) {
        lastLoss = info;
    }

    public void destroy() {
        mReady = false;
    }

    /** False, with the error sent on, when the placement is empty. */
    protected boolean load(BiConsumer<WindAdError, String> onError) {
        if (!AdConsole.fills(mPlacementId)) {
            AdConsole.post(() -> onError.accept(new WindAdError(WindAdError.ERROR_PLACEMENT_EMPTY, "placement id is empty"), mPlacementId));
            return false;
        }
        mReady = true;
        return true;
    }
}
