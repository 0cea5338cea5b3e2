// Stand-in for the GDT / YLH ad SDK (com.qq.e): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("gdt"), on the main thread.
package com.qq.e.comm.managers;

import android.content.Context;

import adconsole.AdConsole;

public final class GDTAdSdk {
    private static String sAppId;
    private static Context sContext;

    private GDTAdSdk() {
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        sContext = context.getApplicationContext();
        sAppId = appId;
    }

    public static void start(OnStartListener listener) {
        AdConsole.post(() -> {
            if (AdConsole.fills(sAppId)) {
                listener.onStartSuccess();
            } else {
                listener.onStartFailed(new IllegalStateException("app id is empty"));
            }
        });
    }

    public static Context getContext() {
        return sContext;
    }
}
