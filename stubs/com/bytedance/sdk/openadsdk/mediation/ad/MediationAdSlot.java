// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

/** The mediation's part of a slot; the reward of a slot comes from the console. */
public class MediationAdSlot {
    private final Map<String, Object> mExtra = new HashMap<>();
    private String mCodeId;

    public void attach(String codeId) {
        mCodeId = codeId;
    }

    public float getRewardAmount() {
        return Float.parseFloat(adconsole.AdConsole.get("csj", String.valueOf(mCodeId), "reward_amount", "1"));
    }

    public String getRewardName() {
        return adconsole.AdConsole.get("csj", String.valueOf(mCodeId), "reward_name", "");
    }

    public static class Builder {
        private final MediationAdSlot mSlot = new MediationAdSlot();

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            mSlot.mExtra.put(key, value);
            return this;
        }

        /**
         * setMuted and setVolume ignore their arguments in this stub, while the real SDK applies
         * them to the ad's video sound.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public MediationAdSlot build() {
            return mSlot;
        }
    }
}
