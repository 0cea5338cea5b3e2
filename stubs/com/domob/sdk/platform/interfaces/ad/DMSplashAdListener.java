// Stand-in for the Domob ad SDK (com.domob.sdk): not served here, and ad services are not rebuilt; a template ad
// loads for a non-empty code id at the console eCPM ("domob"), answering on the main thread.
package com.domob.sdk.platform.interfaces.ad;

public interface DMSplashAdListener {
    default void onLoadSuccess(DMTemplateAd ad) {
    }

    default void onLoadFail(int code, String message) {
    }

    default void onRenderSuccess(DMTemplateAd ad) {
    }

    default void onRenderFail(int code, String message) {
    }
}
