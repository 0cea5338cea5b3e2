// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdEZListener {
    default void onAdLoaded() {
    }

    default void onNoAdError(AdError error) {
    }

    default void onAdShow(ATAdInfo info) {
    }

    default void onAdClick(ATAdInfo info) {
    }

    default void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extra) {
    }
}
