// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk.mediation.custom;

/** What the mediation's console set for a custom adapter: the network's slot id and its json. */
public class MediationCustomServiceConfig {
    private final String mSlotId;
    private final String mJson;

    public MediationCustomServiceConfig(String slotId, String json) {
        mSlotId = slotId;
        mJson = json;
    }

    public String getADNNetworkSlotId() {
        return mSlotId;
    }

    public String getCustomAdapterJson() {
        return mJson;
    }
}
