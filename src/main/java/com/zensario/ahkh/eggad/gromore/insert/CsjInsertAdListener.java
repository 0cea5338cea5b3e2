/*
 * Callback set for loading and showing a full-screen video interstitial. Every method has an empty
 * default, so implementers override only the events they need.
 */
package com.zensario.ahkh.eggad.gromore.insert;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public interface CsjInsertAdListener {

    default void onError(int i, String message) {
    }

    default void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
    }

    default void onFullScreenVideoCached() {
    }

    default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }

    default void onAdShow() {
    }

    default void onAdVideoBarClick() {
    }

    default void onAdClose() {
    }

    default void onVideoComplete() {
    }

    default void onSkippedVideo() {
    }
}
