// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public String adnName;
    public int adnType;
    public long winEcpm;

    public AdExposureFailedReason setAdnName(String name) {
        adnName = name;
        return this;
    }

    public AdExposureFailedReason setAdnType(int type) {
        adnType = type;
        return this;
    }

    public AdExposureFailedReason setWinEcpm(long ecpm) {
        winEcpm = ecpm;
        return this;
    }
}
