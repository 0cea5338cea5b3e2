// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.core.api;

import adconsole.AdConsole;

/** Which network filled a Taku placement, and at what eCPM (in yuan, as Taku reports it). */
public class ATAdInfo {
    private final String mPlacementId;
    private final String mShowId;

    public ATAdInfo(String placementId) {
        mPlacementId = placementId;
        mShowId = placementId + ":" + System.nanoTime();
    }

    public double getEcpm() {
        return AdConsole.ecpm("taku", mPlacementId) / 100.0;
    }

    public int getNetworkFirmId() {
        return Integer.parseInt(AdConsole.get("taku", mPlacementId, "network_firm_id", "15"));
    }

    public String getNetworkPlacementId() {
        return AdConsole.get("taku", mPlacementId, "network_placement", mPlacementId);
    }

    public String getShowId() {
        return mShowId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + mPlacementId + ", ecpm=" + getEcpm() + ", showId=" + mShowId + "}";
    }
}
