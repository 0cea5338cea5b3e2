// Stand-in for the CSJ short-drama SDK (com.bytedance.sdk.djx): not served here and not rebuilt; the dramas it
// offers are the "djx.dramas" list of stubs/ad-console.properties, and a locked episode unlocks through the app.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

/** A locked episode: the SDK starts the flow, the app confirms how, shows its ad, and the flow ends. */
public interface IDJXDramaUnlockListener {
    enum UnlockErrorStatus {
        REWARD_NOT_VERIFIED,
        CANCELLED
    }

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String ecpm);

        void onRewardVerify(DJXRewardAdResult result);
    }

    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, ?> extra);

    /** status is null when the episode was unlocked. */
    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus status, Map<String, ?> extra);

    void showCustomAd(DJXDrama drama, CustomAdCallback callback);
}
