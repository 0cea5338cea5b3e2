// Stand-in for the GDT / YLH ad SDK (com.qq.e): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("gdt"), on the main thread.
package com.qq.e.comm.pi;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import adconsole.AdConsole;

/** What every GDT ad has: its placement, its eCPM, the bid results the app sends, whether it is still valid. */
public class GdtAd {
    protected final String mPosId;
    protected boolean mLoaded;
    protected boolean mUsed;
    public Map<String, ?> lastWin;
    public Map<String, ?> lastLoss;

    public GdtAd(String posId) {
        mPosId = posId;
    }

    public String getPosId() {
        return mPosId;
    }

    public int getECPM() {
        return AdConsole.ecpm("gdt", mPosId);
    }

    public boolean isValid() {
        return mLoaded && !mUsed;
    }

    /**
     * Win and loss notices are only kept in lastWin and lastLoss; the GDT SDK reports bid results
     * to its servers.
     */
    public void sendWinNotification(Map<String, ?> info) {
        lastWin = info;
    }

    public void sendLossNotification(Map<String, ?> info) {
        lastLoss = info;
    }

    /** False, and the error goes to onError, when the placement is empty. */
    public boolean load(java.util.function.Consumer<AdError> onError) {
        if (!AdConsole.fills(mPosId)) {
            AdConsole.post(() -> onError.accept(new AdError(AdError.NO_PLACEMENT, "placement id is empty")));
            return false;
        }
        mLoaded = true;
        mUsed = false;
        return true;
    }
}
