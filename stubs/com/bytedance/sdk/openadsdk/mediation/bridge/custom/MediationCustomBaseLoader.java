// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import java.util.Map;

import adconsole.AdConsole;

/**
 * What every custom adapter shares: its call* reports reach the mediation, on the main thread,
 * as named events.
 */
public abstract class MediationCustomBaseLoader {
    /** The mediation's side of an adapter. */
    public interface Relay {
        void on(String event, Object... args);
    }

    private Relay mRelay = (event, args) -> { };

    public void setRelay(Relay relay) {
        mRelay = relay;
    }

    protected void relay(String event, Object... args) {
        AdConsole.post(() -> mRelay.on(event, args));
    }

    public final void callLoadSuccess() {
        relay("load_success", 0d);
    }

    public final void callLoadSuccess(double ecpm) {
        relay("load_success", ecpm);
    }

    public final void callLoadFail(int code, String message) {
        relay("load_fail", code, message);
    }

    /** 1: the adapter bids on the client. */
    public int getBiddingType() {
        return 1;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
