// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.core.api;

public class ATShowConfig {
    private String mScenarioId;
    private String mShowCustomExt;

    public String getShowCustomExt() {
        return mShowCustomExt;
    }

    public static class Builder {
        private final ATShowConfig mConfig = new ATShowConfig();

        public Builder scenarioId(String id) {
            mConfig.mScenarioId = id;
            return this;
        }

        public Builder showCustomExt(String ext) {
            mConfig.mShowCustomExt = ext;
            return this;
        }

        public ATShowConfig build() {
            return mConfig;
        }
    }
}
