// Stand-in for the XLX speech-voice ad SDK (com.xlx.speech): not served here, and ad services are not rebuilt; a voice
// ad loads for a non-empty resource id and plays through show, reward and close on the main thread.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {
    public String resourceId;
    public String userId;
    public String mediaExtra;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setUserId(String userId) {
            mSlot.userId = userId;
            return this;
        }

        public Builder setResourceId(String id) {
            mSlot.resourceId = id;
            return this;
        }

        /**
         * The nickname is dropped in this stub, while the real builder passes it on with the
         * request.
         */
        public Builder setNickname(String name) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            mSlot.mediaExtra = extra;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
