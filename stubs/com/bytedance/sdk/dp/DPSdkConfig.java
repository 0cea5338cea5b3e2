// Stand-in for the CSJ content SDK (com.bytedance.sdk.dp): not served here and not rebuilt; it starts when given
// the app json.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    public static class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder aliveSeconds(int seconds) {
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig();
        }
    }
}
