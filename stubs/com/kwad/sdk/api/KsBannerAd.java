// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

public class KsBannerAd extends KsAd {
    KsBannerAd(long posId) {
        super(posId);
    }

    public View getView(Activity activity, Object listener, KsAdVideoPlayConfig config) {
        // The listener and config are ignored, so a show or click is never reported, unlike the
        // SDK, which calls the banner listener.
        return view(activity);
    }
}
