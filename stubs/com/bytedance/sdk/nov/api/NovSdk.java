// Stand-in for the CSJ novel SDK (com.bytedance.sdk.nov): not served here and not rebuilt; it starts when given
// the app json.
package com.bytedance.sdk.nov.api;

import android.content.Context;

import com.bytedance.sdk.djx.model.DJXError;

import adconsole.AdConsole;

public final class NovSdk {
    private static String sAppJson;

    private NovSdk() {
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String msg, DJXError error);
    }

    public static void init(Context context, String appJson, NovSdkConfig config) {
        sAppJson = appJson;
    }

    public static void start(StartListener listener) {
        AdConsole.post(() -> {
            boolean started = AdConsole.fills(sAppJson);
            listener.onStartComplete(started, started ? "ok" : "app json is empty",
                    started ? null : new DJXError(-1, "app json is empty"));
        });
    }
}
