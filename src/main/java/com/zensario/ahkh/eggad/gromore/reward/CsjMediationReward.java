/*
 * Loads a rewarded video through the ad SDK's mediation layer and shows it as soon as it loads,
 * passing every load and playback event on to one caller-supplied CsjRewardAdListener.
 * createCsjReward resolves the slot id, builds the AdSlot, creates both SDK listeners through
 * initListeners and starts the load. The load listener stores the returned ad in mTTRewardVideoAd
 * and calls showRewardVideoAd, which attaches the interaction listener before showing. The
 * caller's listener, the ad and both SDK listeners are instance fields, so each createCsjReward
 * call replaces them on that instance. removeThis destroys the ad's mediation manager after a load
 * error, a close or a video error.
 */
package com.zensario.ahkh.eggad.gromore.reward;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;

import timber.log.Timber;

public class CsjMediationReward {
    private static final String TAG = CsjMediationReward.class.getSimpleName() + ":";
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private CsjRewardAdListener mCsjRewardAdListener;
    /**
     * Null until the first load callback. Both the load and the cached-with-ad callbacks assign
     * it, and onAdShow reads its eCPM from it.
     */
    private TTRewardVideoAd mTTRewardVideoAd;


    /**
     * 加载激励广告，加载成功后直接展示。
     * 广告位id可为加密串，解密结果为空时按原值使用。
     */
    public void createCsjReward(Activity activity, String codeId, String pidKey, CsjRewardAdListener listener) {
        String decryptAdCodeId;
        // StringUtils.isTrimEmpty counts null as empty, so the raw codeId is used when decrypt
        // yields null, an empty string or only whitespace.
        if (!StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(codeId))) {
            decryptAdCodeId = AccessibilityUtils.decrypt(codeId);
        } else {
            decryptAdCodeId = codeId;
        }

        // Must be non-null and assigned before the load starts, because every SDK callback below
        // calls it without a null check.
        mCsjRewardAdListener = listener;

        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setBidNotify(true)
                .setExtraObject("show_adn_load_error_detail", true)
                .build();
        // pidKey is sent as both the user ID and the media extra of the request.
        AdSlot adSlot = new AdSlot.Builder()
                .setMediationAdSlot(mediationAdSlot)
                .setCodeId(decryptAdCodeId)//广告位id
                .setOrientation(1)
                .setUserID(pidKey)
                .setMediaExtra(pidKey)
                .build();


        TTAdNative ttAdManager = TTAdSdk.getAdManager().createAdNative(activity);
        // Has to run before loadRewardVideoAd, which receives the mRewardVideoListener field that
        // this call creates. It also captures the activity that the ad is later shown in.
        initListeners(activity);
        ttAdManager.loadRewardVideoAd(adSlot, mRewardVideoListener);

    }

    /**
     * If no ad has arrived yet, it only logs and returns.
     */
    private void showRewardVideoAd(Activity activity) {
        if (null == mTTRewardVideoAd) {
            Timber.i(TAG + "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached before showing so that show, click, reward and
        // close events reach the caller.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(activity);

    }

    // 激励视频广告参数回调
    private void initListeners(Activity activity) {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Timber.i(TAG + "reward load fail: errCode: " + errCode + ", errMsg: "
                        + errMsg);
                mCsjRewardAdListener.onError(errCode, errMsg);

                removeThis();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Timber.i(TAG + "reward load success" + ad.getMediaExtraInfo() + "\n"
                        + ad.getRewardVideoAdType());
                mCsjRewardAdListener.onRewardVideoAdLoad(ad);
                // The caller is notified before the field is set, and the ad is then shown at once
                // without waiting for the cache callbacks.
                mTTRewardVideoAd = ad;
                showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
                Timber.i(TAG + "reward cached success");
                mCsjRewardAdListener.onRewardVideoCached();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Timber.i(TAG + "reward cached success 2");
                mCsjRewardAdListener.onRewardVideoCached(ad);
                // A later cache callback replaces the stored ad with the instance it delivers.
                mTTRewardVideoAd = ad;
            }
        };
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // This relies on mTTRewardVideoAd being set, which the load callback does before
                // it calls show.
                Timber.d("测试数据 穿山甲 竞价 ecpm:" + mTTRewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                Timber.i(TAG + "reward show ecpm:" + mTTRewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                mCsjRewardAdListener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                Timber.i(TAG + "reward click");
                mCsjRewardAdListener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                Timber.i(TAG + "reward close");
                mCsjRewardAdListener.onAdClose();

                // After close, the mediation manager is destroyed, so showing again needs a fresh
                // createCsjReward call.
                removeThis();
            }

            @Override
            public void onVideoComplete() {
                Timber.i(TAG + "reward onVideoComplete");
                mCsjRewardAdListener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                Timber.i(TAG + "reward onVideoError");
                mCsjRewardAdListener.onVideoError();

                removeThis();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Timber.i(TAG + "reward onRewardVerify");
                mCsjRewardAdListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
            }

            @Override
            public void onRewardArrived(boolean rewardValid, int rewardType, Bundle extraInfo) {
                Timber.d("测试数据 穿山甲 竞价 extraInfo:" + extraInfo);
                mCsjRewardAdListener.onRewardArrived(rewardValid, rewardType, extraInfo);
            }

            @Override
            public void onSkippedVideo() {
                Timber.i(TAG + "reward onSkippedVideo");
                mCsjRewardAdListener.onSkippedVideo();
            }
        };
    }

    /**
     * Checks both the ad and its mediation manager for null, so it does nothing if a load error
     * arrives before any ad was stored.
     */
    private void removeThis() {
        if (null != mTTRewardVideoAd && null != mTTRewardVideoAd.getMediationManager()) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

}
