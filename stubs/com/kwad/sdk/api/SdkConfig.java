// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    KsInitCallback initCallback;
    KsInitCallback startCallback;

    public static class Builder {
        private final SdkConfig mConfig = new SdkConfig();

        public Builder appId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        /**
         * App name, debug and notification settings are dropped here, unlike the real SDK, which
         * applies them at init.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            mConfig.initCallback = callback;
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            mConfig.startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return mConfig;
        }
    }
}
