// Stand-in for the XLX speech-voice ad SDK (com.xlx.speech): not served here, and ad services are not rebuilt; a voice
// ad loads for a non-empty resource id and plays through show, reward and close on the main thread.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(String adId);

    void onAdLoadError(int code, String message);
}
