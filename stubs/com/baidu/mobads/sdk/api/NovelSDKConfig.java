// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adconsole.AdConsole;

public final class NovelSDKConfig {
    private static boolean sInit;

    private NovelSDKConfig() {
    }

    /**
     * Only records whether the appsid fills.
     */
    public static void attachBaseContext(Context context, String appsid, String appName) {
        sInit = AdConsole.fills(appsid);
    }

    public static boolean isInitNovelSDK() {
        return sInit;
    }
}
