// Stand-in for the Octopus ad SDK (com.octopus.ad): not served here, and ad services are not rebuilt; loads answer
// for a non-empty placement at the console price ("octopus"), on the main thread.
package com.octopus.ad;

import adconsole.AdConsole;

/** What every Octopus ad has: its placement, its price, the bid results the app sends. */
public abstract class OctopusAd {
    /** No placement id. */
    public static final int ERROR_PLACEMENT_EMPTY = 40000;

    protected final String mPosId;
    public int wonPrice = -1;
    public int lostTo = -1;

    protected OctopusAd(String posId) {
        mPosId = posId;
    }

    public int getPrice() {
        return AdConsole.ecpm("octopus", mPosId);
    }

    public void sendWinNotice(int price) {
        wonPrice = price;
    }

    public void sendLossNotice(int price, String reason, String winner) {
        lostTo = price;
    }

    public void openAdInNativeBrowser(boolean open) {
    }

    protected boolean fills() {
        return AdConsole.fills(mPosId);
    }
}
