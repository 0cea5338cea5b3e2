// Stand-in for the CSJ content SDK (com.bytedance.sdk.dp): not served here and not rebuilt; it starts when given
// the app json.
package com.bytedance.sdk.dp;

import android.content.Context;

import adconsole.AdConsole;

public final class DPSdk {
    private static String sAppJson;
    private static boolean sStarted;

    private DPSdk() {
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String msg);
    }

    public static void init(Context context, String appJson, DPSdkConfig config) {
        sAppJson = appJson;
    }

    public static void start(StartListener listener) {
        AdConsole.post(() -> {
            sStarted = AdConsole.fills(sAppJson);
            listener.onStartComplete(sStarted, sStarted ? "ok" : "app json is empty");
        });
    }

    public static boolean isStartSuccess() {
        return sStarted;
    }
}
