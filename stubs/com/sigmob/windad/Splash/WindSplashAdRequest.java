// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    final String placementId;

    /**
     * Drops userId and options, which Sigmob's request keeps.
     */
    public WindSplashAdRequest(String placementId, String userId, Map<String, ?> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
    }

    public void setFetchDelay(int seconds) {
    }
}
