// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad;

public enum WindAdBiddingLossReason {
    LOSS_REASON_LOW_PRICE(1),
    LOSS_REASON_OTHER(10001);

    private final int mCode;

    WindAdBiddingLossReason(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
