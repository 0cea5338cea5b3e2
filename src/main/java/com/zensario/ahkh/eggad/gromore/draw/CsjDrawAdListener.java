/*
 * Callback interface whose methods all have empty defaults, so callers override only the events
 * they need; CsjMediationDraw forwards load, render, show and click events from the SDK listeners
 * to it.
 */
package com.zensario.ahkh.eggad.gromore.draw;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public interface CsjDrawAdListener {

    default void onError(int code, String message) {
    }

    default void onDrawFeedAdLoad(List<TTDrawFeedAd> ad) {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onRenderSuccess(View view, float width, float height, boolean isExpress) {
    }

    default void onRenderFail(View view, String msg, int code) {
    }

    default void onAdClicked(View view, TTNativeAd ad) {
    }

    default void onAdCreativeClick(View view, TTNativeAd ad) {
    }

    /**
     * Overload of onAdShow() taking the ad: the self-rendered path calls this one, while the
     * express path calls the no-argument version.
     */
    default void onAdShow(TTNativeAd ad) {
    }
}
