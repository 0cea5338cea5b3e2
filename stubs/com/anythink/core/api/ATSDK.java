// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    private static String sAppId;

    private ATSDK() {
    }

    /**
     * Keeps only the app id; the real SDK initializes itself with the id and key.
     */
    public static void init(Context context, String appId, String appKey) {
        sAppId = appId;
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setPersonalizedAdStatus(int status) {
    }
}
