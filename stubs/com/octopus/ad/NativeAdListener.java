// Stand-in for the Octopus ad SDK (com.octopus.ad): not served here, and ad services are not rebuilt; loads answer
// for a non-empty placement at the console price ("octopus"), on the main thread.
package com.octopus.ad;

public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int code);
}
