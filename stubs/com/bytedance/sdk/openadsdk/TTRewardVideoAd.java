// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.HashMap;
import java.util.Map;

import adconsole.AdConsole;

/**
 * A rewarded video: the network's own plays through show, complete, reward and close; one a custom
 * adapter loaded is shown by the adapter and relays its reports.
 */
public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        default void onAdShow() {
        }

        default void onAdVideoBarClick() {
        }

        default void onAdClose() {
        }

        default void onVideoComplete() {
        }

        default void onVideoError() {
        }

        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        }

        default void onSkippedVideo() {
        }
    }

    private final AdSlot mSlot;
    private final MediationCustomRewardVideoLoader mLoader;
    private final MediationNativeManager mManager;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot, int ecpm, MediationCustomRewardVideoLoader loader) {
        mSlot = slot;
        mLoader = loader;
        mManager = new MediationNativeManager(ecpm, false);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public MediationNativeManager getMediationManager() {
        return mManager;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("media_extra", mSlot.getMediaExtra());
        return info;
    }

    /**
     * Always 0 in this stub, whatever was loaded; the real SDK reports the kind of ad that was
     * loaded.
     */
    public int getRewardVideoAdType() {
        return 0;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = mListener != null ? mListener : new RewardAdInteractionListener() { };
        if (!mManager.isReady()) {
            AdConsole.post(l::onVideoError);
            return;
        }
        mManager.used();
        if (mLoader != null) {
            mLoader.showAd(activity);
            return;
        }
        String name = mSlot.getMediationAdSlot().getRewardName();
        int amount = (int) mSlot.getMediationAdSlot().getRewardAmount();
        AdConsole.sequence(l::onAdShow, l::onVideoComplete,
                () -> l.onRewardVerify(true, amount, name, 0, ""),
                () -> l.onRewardArrived(true, 0, reward(name, amount)),
                l::onAdClose);
    }

    /** An event a custom adapter reported while its ad was shown. */
    void relay(String event, Object... args) {
        RewardAdInteractionListener l = mListener != null ? mListener : new RewardAdInteractionListener() { };
        switch (event) {
            case "show":
                l.onAdShow();
                break;
            case "click":
                l.onAdVideoBarClick();
                break;
            case "complete":
                l.onVideoComplete();
                break;
            case "error":
                l.onVideoError();
                break;
            case "skip":
                l.onSkippedVideo();
                break;
            case "reward":
                MediationRewardItem item = (MediationRewardItem) args[0];
                l.onRewardVerify(item.rewardVerify(), (int) item.getAmount(), item.getRewardName(), 0, "");
                l.onRewardArrived(item.rewardVerify(), 0, reward(item.getRewardName(), (int) item.getAmount()));
                break;
            case "close":
                l.onAdClose();
                break;
            default:
                break;
        }
    }

    private static Bundle reward(String name, int amount) {
        Bundle bundle = new Bundle();
        bundle.putString("reward_name", name);
        bundle.putInt("reward_amount", amount);
        bundle.putString("transId", java.util.UUID.randomUUID().toString());
        return bundle;
    }
}
