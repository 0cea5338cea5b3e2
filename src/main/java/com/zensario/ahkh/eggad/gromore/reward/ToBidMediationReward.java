/*
 * Loads a WindMill rewarded-video ad and shows it as soon as it loads, turning the SDK callbacks
 * into the four ToBidRewardAdListener events. All the work starts in the constructor. It builds a
 * request for the placement, registers the SDK listener, and then calls loadAd. A successful load
 * calls show straight away, so creating an instance both loads and plays the ad. The reward
 * callback packs the placement id, the reward flag, the eCPM and the transaction id into a
 * RewardBean for the caller.
 */
package com.zensario.ahkh.eggad.gromore.reward;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;
import com.zensario.ahkh.bean.RewardBean;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ToBidMediationReward {
    private static final String TAG = ToBidMediationReward.class.getSimpleName()+":";
    /**
     * Created once in the constructor and read back inside the SDK callbacks to check readiness
     * and to show the ad.
     */
    private WMRewardAd rewardVideoAd;
    /**
     * Kept so the reward callback can stamp the RewardBean with the placement that produced it.
     */
    private String mPosId;

    public ToBidMediationReward(Activity activity, String PostId, String overTimeOrderIds, ToBidRewardAdListener listener){
        Map<String, Object> options = new HashMap<>();
        // The same overTimeOrderIds value goes both into the options map as "user_id" and into the
        // request as its second argument.
        options.put("user_id", overTimeOrderIds);

        mPosId = PostId;

        WMRewardAdRequest rewardAdRequest = new WMRewardAdRequest(PostId, overTimeOrderIds, options);
        rewardVideoAd = new WMRewardAd(activity, rewardAdRequest);
        // The listener must be registered before loadAd, so that the load callbacks that trigger
        // show have somewhere to arrive.
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // A separate scene map for show; it hides the constructor's request options inside
                // this callback.
                HashMap<String, String> options = new HashMap<>();
                options.put("scene_id", "hy");
                options.put("scene_desc", "hy");

                // Showing depends on isReady; if the ad is not ready, the caller gets a text
                // reason instead of an SDK error code.
                if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                    rewardVideoAd.show(activity, options);
                } else {
                    listener.onFail("Ad is not Ready");
                }
            }

            @Override
            public void onVideoAdPlayStart(AdInfo info) {
                Timber.e("广告播放 ecpm: " + info.geteCPM());
                popShow("广告播放 ecpm: " + info.geteCPM());
                popShow("广告播放 广告网络名称: " + info.getNetworkName());
                popShow("广告播放 三方广告位Id: " + info.getNetworkPlacementId());

                // onShow fires when playback starts, not when the load succeeds.
                listener.onShow();
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo info) {
                popShow("广告播放结束 ecpm: " + info.geteCPM());
                popShow("广告播放结束 广告网络名称: " + info.getNetworkName());
                popShow("广告播放结束 三方广告位Id: " + info.getNetworkPlacementId());
            }

            @Override
            public void onVideoAdClicked(AdInfo info) {
                popShow("广告点击 ecpm: " + info.geteCPM());
                popShow("广告点击 广告网络名称: " + info.getNetworkName());
                popShow("广告点击 三方广告位Id: " + info.getNetworkPlacementId());

            }

            @Override
            public void onVideoAdClosed(AdInfo info) {
                popShow("广告关闭 ecpm: " + info.geteCPM());
                popShow("广告关闭 广告网络名称: " + info.getNetworkName());
                popShow("广告关闭 三方广告位Id: " + info.getNetworkPlacementId());

                listener.onClose();
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                popShow("加载广告错误 msg: " + error.getMessage());
                popShow("加载广告错误 code: " + error.getErrorCode());
                popShow("加载广告错误 广告位: " + placementId);

                // The numeric error code is passed on as a string.
                listener.onFail("" + error.getErrorCode());
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                popShow("播放错误回调 msg: " + error.getMessage());
                popShow("播放错误回调 code: " + error.getErrorCode());
                popShow("播放错误回调 广告位: " + placementId);

                // Play errors reach the same onFail as load errors, so the callback alone does not
                // tell the two apart.
                listener.onFail("" + error.getErrorCode());
            }

            @Override
            public void onVideoRewarded(AdInfo info, WMRewardInfo rewardInfo) {
                popShow("激励内容 ecpm: " + info.geteCPM());
                popShow("激励内容 广告网络名称: " + info.getNetworkName());
                popShow("激励内容 三方广告位Id: " + info.getNetworkPlacementId());

                RewardBean mRewardBean = new RewardBean();
                mRewardBean.setPostId(mPosId);
                // The bean carries the SDK's own reward flag, so onSuccess can still report a view
                // that earned no reward.
                mRewardBean.setReward(rewardInfo.isReward());
                // A null eCPM becomes an empty string, so the bean never holds null here.
                mRewardBean.setECPM(info.geteCPM() == null ? "" : info.geteCPM());
                mRewardBean.setTransIdRewarded(rewardInfo.getTrans_id());
                listener.onSuccess(mRewardBean);
            }
        });

        if (rewardVideoAd != null) {
            // Starts the asynchronous chain: load success, then show, then the play, reward and
            // close callbacks.
            rewardVideoAd.loadAd();
        }else{
            listener.onFail("rewardVideoAdnull");
        }

    }

    private void popShow(String s) {
    }
}
