// Stand-in for the GDT / YLH ad SDK (com.qq.e): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("gdt"), on the main thread.
package com.qq.e.ads.rewardvideo;

/**
 * Only copied into onReward's map; the GDT SDK sends them to servers.
 */
public class ServerSideVerificationOptions {
    String userId;
    String customData;

    public static class Builder {
        private final ServerSideVerificationOptions mOptions = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) {
            mOptions.userId = userId;
            return this;
        }

        public Builder setCustomData(String data) {
            mOptions.customData = data;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return mOptions;
        }
    }
}
