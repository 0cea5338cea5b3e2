/*
 * Receives banner load, interaction and dislike events; every method has an empty default, so an
 * implementer overrides only the events it needs.
 */
package com.zensario.ahkh.eggad.gromore.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public interface CsjBannerAdListener {

    /**
     * Called with the loaded list before the banner view is placed in the container.
     */
    default void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

    }

    default void onError(int code, String message) {
    }

    default void onAdShow(String message) {
    }

    default void onSelected(int position, String value, boolean enforce) {
    }

    default void onCancel() {
    }

    default void onShow() {
    }

    default void onRenderFail(View view, String msg, int code) {
    }

    default void onRenderSuccess(View view, float width, float height) {
    }

    default void onAdClicked(View view, int type) {
    }

    default void onAdShow(View view, int type) {
    }

}
