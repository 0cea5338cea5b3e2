// Stand-in for the CSJ short-drama SDK (com.bytedance.sdk.djx): not served here and not rebuilt; the dramas it
// offers are the "djx.dramas" list of stubs/ad-console.properties, and a locked episode unlocks through the app.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDrawListener {
    public void onDJXVideoPlay(Map<String, Object> data) {
    }

    public void onDJXVideoPause(Map<String, Object> data) {
    }

    public void onDJXVideoContinue(Map<String, Object> data) {
    }

    public void onDJXClose() {
    }
}
