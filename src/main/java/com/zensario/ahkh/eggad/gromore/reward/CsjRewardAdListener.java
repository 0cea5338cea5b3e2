/*
 * Callback contract for the rewarded-video events that CsjMediationReward relays. Every method has
 * an empty default, so an implementer overrides only the events it needs, and the parameters are
 * passed through unchanged from the SDK callbacks.
 */
package com.zensario.ahkh.eggad.gromore.reward;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface CsjRewardAdListener {
    default void onError(int code, String message) {
    }

    default void onRewardVideoAdLoad(TTRewardVideoAd ad) {
    }

    default void onRewardVideoCached() {
    }

    default void onRewardVideoCached(TTRewardVideoAd ad) {
    }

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

    default void onSkippedVideo() {
    }

    default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }
}
