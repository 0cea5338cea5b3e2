// Stand-in for the XLX speech-voice ad SDK (com.xlx.speech): not served here, and ad services are not rebuilt; a voice
// ad loads for a non-empty resource id and plays through show, reward and close on the main thread.
package com.xlx.speech.voicereadsdk.bean;

public class VoiceConfig {
    public String appId;

    public static class Builder {
        private final VoiceConfig mConfig = new VoiceConfig();

        public Builder appId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        /**
         * Secret and debug flag are ignored here, while the real config carries both into init.
         */
        public Builder appSecret(String secret) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public VoiceConfig build() {
            return mConfig;
        }
    }
}
