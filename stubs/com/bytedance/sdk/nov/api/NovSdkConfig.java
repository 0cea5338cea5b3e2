// Stand-in for the CSJ novel SDK (com.bytedance.sdk.nov): not served here and not rebuilt; it starts when given
// the app json.
package com.bytedance.sdk.nov.api;

public class NovSdkConfig {
    public static class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public NovSdkConfig build() {
            return new NovSdkConfig();
        }
    }
}
