// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.banner.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATBannerExListener {
    default void onBannerLoaded() {
    }

    default void onBannerFailed(AdError error) {
    }

    default void onBannerClicked(ATAdInfo info) {
    }

    default void onBannerShow(ATAdInfo info) {
    }

    default void onBannerClose(ATAdInfo info) {
    }

    default void onBannerAutoRefreshed(ATAdInfo info) {
    }

    default void onBannerAutoRefreshFail(AdError error) {
    }

    default void onDeeplinkCallback(boolean refresh, ATAdInfo info, boolean success) {
    }

    default void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo) {
    }
}
