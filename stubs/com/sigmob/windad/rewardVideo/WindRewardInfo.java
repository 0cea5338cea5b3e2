// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    private final boolean mReward;
    private final String mUserId;

    WindRewardInfo(boolean reward, String userId) {
        mReward = reward;
        mUserId = userId;
    }

    public boolean isReward() {
        return mReward;
    }

    @Override
    public String toString() {
        return "WindRewardInfo{reward=" + mReward + ", userId=" + mUserId + "}";
    }
}
