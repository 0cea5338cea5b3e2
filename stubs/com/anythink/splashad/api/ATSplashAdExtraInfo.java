// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    /** 1: closed after its countdown. */
    public int getDismissType() {
        // Fixed here; the SDK reports how the splash actually closed.
        return 1;
    }
}
