// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.models;

import adconsole.AdConsole;

/** Which network filled a ToBid placement, and at what eCPM. */
public class AdInfo {
    private final String mPlacementId;

    public AdInfo(String placementId) {
        mPlacementId = placementId;
    }

    public String geteCPM() {
        return String.valueOf(AdConsole.ecpm("tobid", mPlacementId));
    }

    public int getNetworkId() {
        return Integer.parseInt(AdConsole.get("tobid", mPlacementId, "network_id", "9"));
    }

    public String getNetworkName() {
        return AdConsole.get("tobid", mPlacementId, "network_name", "sigmob");
    }

    public String getNetworkPlacementId() {
        return AdConsole.get("tobid", mPlacementId, "network_placement", mPlacementId);
    }

    @Override
    public String toString() {
        return "AdInfo{placement=" + mPlacementId + ", network=" + getNetworkName() + ", eCPM=" + geteCPM() + "}";
    }
}
