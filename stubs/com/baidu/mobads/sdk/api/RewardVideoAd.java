// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adconsole.AdConsole;

/** load then show: plays through show, completion, reward and close. */
public class RewardVideoAd extends BaiduAd {
    public interface RewardVideoAdListener {
        default void onAdShow() {
        }

        default void onAdClick() {
        }

        default void onAdClose(float playScale) {
        }

        default void onAdFailed(String reason) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }

        default void playCompletion() {
        }

        default void onAdSkip(float playScale) {
        }

        default void onRewardVerify(boolean verify) {
        }

        default void onAdLoaded() {
        }
    }

    private final RewardVideoAdListener mListener;
    private boolean mReady;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        super(posId);
        mListener = listener;
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extra) {
    }

    public void setBidFloor(int floor) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        if (!fills()) {
            AdConsole.post(() -> mListener.onAdFailed("placement id is empty"));
            return;
        }
        mReady = true;
        AdConsole.sequence(mListener::onAdLoaded, mListener::onVideoDownloadSuccess);
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        mReady = false;
        // Always reports full play (scale 1) and a verified reward, unlike the Baidu SDK, which
        // passes the share of video watched and whether its server verified the reward.
        AdConsole.sequence(mListener::onAdShow, mListener::playCompletion, () -> mListener.onRewardVerify(true),
                () -> mListener.onAdClose(1f));
    }
}
