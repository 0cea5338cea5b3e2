/*
 * Loads a portrait reward video ad through the ad SDK's mediation layer, then shows it full screen
 * in a given activity. showRewardVideoAd stores the ad and an integer eCPM and reports both
 * through the listener. showAd, which needs that stored ad, maps the SDK's playback callbacks onto
 * the listener. The reward is signalled only from onRewardArrived. The mediation manager is
 * destroyed when the ad closes or loses the bid.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.csj;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import timber.log.Timber;

public class CsjRewardLoad implements HandlerAction {
    private static final String TAG = CsjRewardLoad.class.getSimpleName() + ":";
    private TTRewardVideoAd mCsjRewardVideoAd;
    private AdBiddingBean adBiddingBean;
    /**
     * Parsed from the show eCPM and cut to an int, so "8.9" gives 8; it is -1 when the manager or
     * the eCPM string is missing or blank.
     */
    private int rewardEcpm;

    /**
     * The same user id is passed as both the user id and the media extra of the slot; the bidding
     * bean is stored for the later onAdClose.
     */
    public void showRewardVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens khAdLoadListens) {
        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG + "showRewardVideoAd");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adBiddingBean.getAdId()) //广告坑位id
                .setOrientation(1) //设置视频类广告的播放方向为竖屏
                .setUserID(adBiddingBean.getUserId()) //用户id
                .setMediaExtra(adBiddingBean.getUserId()) //附加参数
                .build();

        TTAdNative nativeAd=TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity());

        nativeAd.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                khAdLoadListens.onError(i, s);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                if (ttRewardVideoAd == null) {
                    // A load callback with no ad is turned into error 10000 so the caller sees a
                    // failure instead of a null success.
                    khAdLoadListens.onError(10000, "返回成功 未获取到填充数据");
                } else {
                    mCsjRewardVideoAd = ttRewardVideoAd;
                    MediationBaseManager tMediationNativeManager = ttRewardVideoAd.getMediationManager();
                    if (tMediationNativeManager != null) {
                        MediationAdEcpmInfo bestEcpm = tMediationNativeManager.getShowEcpm();
                        if (bestEcpm!=null&&bestEcpm.getEcpm()!=null&&!StringUtils.isTrimEmpty(bestEcpm.getEcpm())) {
                            rewardEcpm= (int) Float.parseFloat(bestEcpm.getEcpm());
                        }else {
                            rewardEcpm=-1;
                        }
                    }else{
                        rewardEcpm=-1;
                    }
                    Timber.d("穿山甲价格 onRewardVideoAdLoad: "+rewardEcpm);
                    // Success is sent even with eCPM -1, so callers must allow an unknown price.
                    khAdLoadListens.success(mCsjRewardVideoAd,rewardEcpm);
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    /**
     * Needs a successful showRewardVideoAd first, or it reports error "null" and returns.
     */
    public void showAd(Activity activity, KhAdLoadListens listens) {
        if(mCsjRewardVideoAd==null){
            listens.onError(0,"null");
            return;
        }
        // The interaction listener is attached before showRewardVideoAd so the show and close
        // callbacks reach it.
        mCsjRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                listens.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listens.onAdClick();
            }

            @Override
            public void onAdClose() {
                listens.onAdClose(adBiddingBean);
                // Notifies the close first, then destroys the mediation manager; mCsjRewardVideoAd
                // itself keeps its reference.
                if (mCsjRewardVideoAd != null && mCsjRewardVideoAd.getMediationManager() != null) {
                    mCsjRewardVideoAd.getMediationManager().destroy();
                }
            }

            @Override
            public void onVideoComplete() {
                listens.onAdPlayCompletion();
            }

            @Override
            public void onVideoError() {
                listens.onError(0,"onVideoError");
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                // Reward verification is forwarded only when the SDK marks the reward as valid;
                // otherwise nothing is reported.
                if (b) {
                    listens.onAdRewardVerify();
                }
            }

            @Override
            public void onSkippedVideo() {
                listens.onAdSkip();
            }
        });
        mCsjRewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * After a lost bid, the mediation manager of the loaded ad is destroyed when both exist.
     */
    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.setAdnName(AdvSdkUtil.ksNetWorkName(adBiddingBean.getAdNetWork()));
        adExposureFailedReason.setAdnType(adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.KUAISHOU.getNewWorkId() ? 1 : 2);
        adExposureFailedReason.setWinEcpm(adBiddingBean.getPrice());
        if (mCsjRewardVideoAd != null && mCsjRewardVideoAd.getMediationManager() != null) {
            mCsjRewardVideoAd.getMediationManager().destroy();
        }
    }

    /**
     * Winning a bid needs no action here.
     */
    public void clientBiddingWin(AdBiddingBean adBiddingBean) {

    }

}
