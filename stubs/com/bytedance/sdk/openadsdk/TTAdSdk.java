// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adconsole.AdConsole;

public final class TTAdSdk {
    private static TTAdConfig sConfig;
    private static Context sContext;
    private static boolean sReady;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
        return true;
    }

    /** Starts once init had an app id; the answer comes on the main thread. */
    public static void start(Callback callback) {
        AdConsole.post(() -> {
            if (sConfig == null || !AdConsole.fills(sConfig.appId)) {
                sReady = false;
                callback.fail(4000, "app id is empty");
            } else {
                sReady = true;
                callback.success();
            }
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager(sConfig != null && sConfig.useMediation);
    }

    static Context context() {
        return sContext;
    }
}
