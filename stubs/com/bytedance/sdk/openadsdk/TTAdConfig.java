// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;
    final boolean useMediation;

    TTAdConfig(Builder builder) {
        appId = builder.appId;
        useMediation = builder.useMediation;
    }

    public static class Builder {
        private String appId;
        private boolean useMediation;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * The app name and debug flag are ignored in this stub, so the built config holds only the
         * app id and the mediation flag, unlike the real builder, which keeps both.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
