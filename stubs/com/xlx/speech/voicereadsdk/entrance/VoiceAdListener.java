// Stand-in for the XLX speech-voice ad SDK (com.xlx.speech): not served here, and ad services are not rebuilt; a voice
// ad loads for a non-empty resource id and plays through show, reward and close on the main thread.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdListener {
    default void onAdShow() {
    }

    default void onAdError(int code) {
    }

    default void onRewardVerify(String tagId, String ecpm, String rewardInfo) {
    }

    default void onAdClose() {
    }
}
