// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final boolean mMediation;

    TTAdManager(boolean mediation) {
        mMediation = mediation;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, mMediation);
    }
}
