// Stand-in for the Beizi ad SDK (com.beizi.fusion): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("beizi"), on the main thread.
package com.beizi.fusion;

import java.util.Map;

import adconsole.AdConsole;

/** What every Beizi ad has: its placement, its eCPM, the bid results the app sends. */
public abstract class BeiziAd {
    /** No placement id. */
    public static final int ERROR_PLACEMENT_EMPTY = 10000;

    protected final String mPosId;
    public Map<String, ?> lastWin;
    public Map<String, ?> lastLoss;

    protected BeiziAd(String posId) {
        mPosId = posId;
    }

    public int getECPM() {
        return AdConsole.ecpm("beizi", mPosId);
    }

    /**
     * Only keeps the map in lastWin; Beizi's reports the bid result to its server.
     */
    public void sendWinNotificationWithInfo(Map<String, ?> info) {
        lastWin = info;
    }

    public void sendLossNotificationWithInfo(Map<String, ?> info) {
        lastLoss = info;
    }

    protected boolean fills() {
        return AdConsole.fills(mPosId);
    }
}
