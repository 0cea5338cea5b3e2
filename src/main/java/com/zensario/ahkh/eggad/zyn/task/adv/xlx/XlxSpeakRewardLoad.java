/*
 * Wraps a voice-reading reward ad from the speech SDK so it can take part in the app's ad bidding
 * and be shown later. showRewardVideoAd loads the ad and reports its price to the load listener.
 * showAd then plays the ad through the same SDK manager and forwards show, error, close and reward
 * events to a second listener. showAd reads the bidding bean saved during loading, so the two
 * calls must come in that order.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.xlx;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;

import timber.log.Timber;

public class XlxSpeakRewardLoad {

    private static final String TAG = XlxSpeakRewardLoad.class.getSimpleName() + ":";
    /**
     * Set by showRewardVideoAd and read back in showAd's close callback, so onAdClose receives the
     * bean of the last loaded ad.
     */
    private AdBiddingBean adBiddingBean;


    public XlxSpeakRewardLoad() {
    }


    public void showRewardVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG + "showRewardVideoAd");

        // The ad is loaded against whatever activity is on top at that moment, and the bean's user
        // id fills the user id, nickname and media extra fields alike.
        SpeechVoiceSdk.getAdManger().loadVoiceAd(ActivityUtils.getTopActivity(), new AdSlot.Builder()
                .setUserId(adBiddingBean.getUserId())
                .setResourceId(adBiddingBean.getAdId())  //dsp提供的资源位id
                .setNickname(adBiddingBean.getUserId())
                .setMediaExtra(adBiddingBean.getUserId())
                .build(), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(String s) {
                // A load success alone is not trusted: if the manager still reports not ready, the
                // caller gets an error instead of a price.
                if (!SpeechVoiceSdk.getAdManger().isReady()) {
                    listens.onError(0, "当前广告不可用 加载未成功");
                    return;
                }

                // The SDK hands the price back as a string; null becomes "-1", so a missing price
                // bids as -1, while "35" bids as 35. No ad object is passed because the SDK
                // manager holds the loaded ad itself.
                String ecpm = s == null ? "-1" : s;
                listens.success(null, Integer.parseInt(ecpm));
            }

            @Override
            public void onAdLoadError(int i, String s) {
                listens.onError(i, s);

            }
        });
    }

    public void showAd(Activity activity, KhAdLoadListens listens) {
        // Plays whatever ad the shared manager last loaded, so this only works after a successful
        // showRewardVideoAd.
        SpeechVoiceSdk.getAdManger().showVoiceAd(activity, new VoiceAdListener() {
            @Override
            public void onAdShow() {
                listens.onAdShow();
            }

            @Override
            public void onAdError(int i) {
                // Five known SDK error codes are mapped to fixed descriptions; any other code is
                // passed on with a generic message, and the original code is always kept.
                if (i == 2001) {
                    listens.onError(i, "网络原因导致调用接口失败");
                } else if (i == 50001) {
                    listens.onError(i, "广告数据已过期");
                } else if (i == 20001) {
                    listens.onError(i, "广告数据不存在");
                } else if (i == 50004) {
                    listens.onError(50004, "无法启动");
                } else if (i == 50005) {
                    listens.onError(50005, "用户快速点击");
                } else {
                    listens.onError(i, "其他错误");
                }
            }

            @Override
            public void onAdClose() {
                listens.onAdClose(adBiddingBean);
            }

            @Override
            public void onRewardVerify(String s, String s1, String s2) {
                // The three reward arguments from the SDK are dropped; the listener only learns
                // that the reward was verified.
                listens.onAdRewardVerify();
            }
        });
    }

    public void clientBiddingLoser(AdBiddingBean bean) {
    }

    public void clientBiddingWin(AdBiddingBean bean) {
    }


}
