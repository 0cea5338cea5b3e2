// Stand-in for the Beizi ad SDK (com.beizi.fusion): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("beizi"), on the main thread.
package com.beizi.fusion;

import android.content.Context;

public final class BeiZis {

    private BeiZis() {
    }

    /**
     * Empty here; Beizi's init sets up the SDK.
     */
    public static void init(Context context, String appId, BeiZiCustomController controller) {
    }
}
