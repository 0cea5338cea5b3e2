// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

import android.content.Context;

import adconsole.AdConsole;

public final class KsAdSDK {
    private static SdkConfig sConfig;
    private static Context sContext;
    private static boolean sInit;

    private KsAdSDK() {
    }

    /** Initialises with an app id; the init callback hears the result on the main thread. */
    public static boolean init(Context context, SdkConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
        sInit = AdConsole.fills(config.appId);
        if (config.initCallback != null) {
            AdConsole.post(() -> {
                if (sInit) {
                    config.initCallback.onSuccess();
                } else {
                    config.initCallback.onFail(40001, "app id is empty");
                }
            });
        }
        return sInit;
    }

    public static void start() {
        if (sConfig != null && sConfig.startCallback != null) {
            AdConsole.post(() -> {
                if (sInit) {
                    sConfig.startCallback.onSuccess();
                } else {
                    sConfig.startCallback.onFail(40001, "not initialised");
                }
            });
        }
    }

    public static boolean haseInit() {
        return sInit;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }

    static Context context() {
        return sContext;
    }
}
