// Stand-in for the XLX speech-voice ad SDK (com.xlx.speech): not served here, and ad services are not rebuilt; a voice
// ad loads for a non-empty resource id and plays through show, reward and close on the main thread.
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;

import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

import adconsole.AdConsole;

public final class SpeechVoiceSdk {
    private static final AdManager MANAGER = new AdManager();

    private SpeechVoiceSdk() {
    }

    /**
     * Does nothing in this stub, while the real SDK is set up by this call.
     */
    public static void init(Context context, VoiceConfig config) {
    }

    public static AdManager getAdManger() {
        return MANAGER;
    }

    /** Loads one voice ad at a time. */
    public static final class AdManager {
        private AdSlot mSlot;

        public void loadVoiceAd(Context context, AdSlot slot, VoiceAdLoadListener listener) {
            AdConsole.post(() -> {
                if (AdConsole.fills(slot.resourceId)) {
                    mSlot = slot;
                    listener.onAdLoadSuccess(slot.resourceId);
                } else {
                    mSlot = null;
                    listener.onAdLoadError(-1, "resource id is empty");
                }
            });
        }

        public boolean isReady() {
            return mSlot != null;
        }

        public void showVoiceAd(Activity activity, VoiceAdListener listener) {
            AdSlot slot = mSlot;
            mSlot = null;
            if (slot == null) {
                AdConsole.post(() -> listener.onAdError(-2));
                return;
            }
            String ecpm = String.valueOf(AdConsole.ecpm("xlx", slot.resourceId));
            AdConsole.sequence(listener::onAdShow, () -> listener.onRewardVerify(slot.resourceId, ecpm, slot.mediaExtra),
                    listener::onAdClose);
        }
    }
}
