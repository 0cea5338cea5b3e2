// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk;

import android.content.Context;

import adconsole.AdConsole;

public final class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();

    private WindMillAd() {
    }

    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int code, String message);
    }

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    /**
     * This setter and the next two do nothing here, whereas the ToBid SDK applies each setting to
     * its ads.
     */
    public void setAdult(boolean adult) {
    }

    public void setDebugEnable(boolean debug) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void startWithAppId(Context context, String appId, WindMillAdInitListener listener) {
        AdConsole.post(() -> {
            if (AdConsole.fills(appId)) {
                listener.onInitSuccess();
            } else {
                listener.onInitFailed(WindMillError.ERROR_PLACEMENT_EMPTY, "app id is empty");
            }
        });
    }
}
