// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final boolean mReward;
    private final String mTransId;

    WMRewardInfo(boolean reward, String transId) {
        mReward = reward;
        mTransId = transId;
    }

    public boolean isReward() {
        return mReward;
    }

    public String getTrans_id() {
        return mTransId;
    }
}
