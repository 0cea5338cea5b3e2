// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.LinkedHashMap;

import adconsole.AdConsole;

/** What every Baidu ad has: its placement, its eCPM level, the bid results the app sends. */
public abstract class BaiduAd {
    final String mPosId;
    LinkedHashMap<String, Object> mWin;
    LinkedHashMap<String, Object> mLoss;

    BaiduAd(String posId) {
        mPosId = posId;
    }

    public String getECPMLevel() {
        return String.valueOf(AdConsole.ecpm("baidu", mPosId));
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
        mWin = info;
        answer(listener);
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
        mLoss = info;
        answer(listener);
    }

    private static void answer(BiddingListener listener) {
        if (listener != null) {
            // Always answers true with an empty map, whatever bid info was sent.
            AdConsole.post(() -> listener.onBiddingResult(true, "ok", new HashMap<>()));
        }
    }

    boolean fills() {
        return AdConsole.fills(mPosId);
    }
}
