// Stand-in for the GDT / YLH ad SDK (com.qq.e): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("gdt"), on the main thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.pi.GdtAd;

import java.util.HashMap;
import java.util.Map;

import adconsole.AdConsole;

public class RewardVideoAD extends GdtAd {
    private final RewardVideoADListener mListener;
    private ServerSideVerificationOptions mOptions;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        mListener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        mOptions = options;
    }

    public void loadAD() {
        if (load(mListener::onError)) {
            AdConsole.sequence(mListener::onADLoad, mListener::onVideoCached);
        }
    }

    /**
     * Runs show through reward and close with no video played; the GDT SDK rewards only after the
     * video is watched.
     */
    public void showAD() {
        mUsed = true;
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", mPosId + ":" + System.currentTimeMillis());
        if (mOptions != null) {
            reward.put("userId", mOptions.userId);
            reward.put("customData", mOptions.customData);
        }
        AdConsole.sequence(mListener::onADShow, mListener::onADExpose, mListener::onVideoComplete,
                () -> mListener.onReward(reward), mListener::onADClose);
    }
}
