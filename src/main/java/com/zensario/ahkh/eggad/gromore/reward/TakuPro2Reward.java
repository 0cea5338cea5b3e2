/*
 * Wraps one ATRewardVideoAd for a single placement, separates loading from showing and tracks
 * progress in two flags. The constructor stores the ids and listener, registers the SDK listener
 * and starts the first load. loadAd is skipped while an ad is loaded or loading. The load
 * callbacks clear isAdLoading and set isAdLoaded only on success. showAd uses up a loaded ad, or
 * otherwise reports a failure and starts a load. The primary user id is saved through
 * MMkvUserManager at load time and read back at show time as the custom extra. onReward packs the
 * placement id, eCPM and show id into a RewardBean for onSuccess.
 */
package com.zensario.ahkh.eggad.gromore.reward;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.zensario.ahkh.bean.RewardBean;
import com.zensario.ahkh.manager.MMkvUserManager;

import java.util.HashMap;
import java.util.Map;

public class TakuPro2Reward {
    private ATRewardVideoAd mRewardVideoAd;
    private Context mContext;
    private TakuRewardProAdListener mListener;
    private String TAG = "demo_ad";
    private String mPosId;

    private String transId = "";
    private String mUserId = "";
    private String mUserId2 = "";
    private String mUserId3 = "";
    private String mUserId4 = "";

    /**
     * Together these flags gate loadAd and showAd: at most one load runs at a time, and each
     * loaded ad goes to at most one show.
     */
    private boolean isAdLoaded = false; // 标记广告是否已加载
    private boolean isAdLoading = false; // 标记广告是否正在加载


    public TakuPro2Reward(Context context,
                          String pidKey1, String posId, TakuRewardProAdListener listener,
                          String pidKey2, String pidKey3, String pidKey4) {
        this.mContext = context;
        this.mPosId = posId;
        this.mUserId = pidKey1;
        this.mUserId2 = pidKey2;
        this.mUserId3 = pidKey3;
        this.mUserId4 = pidKey4;
        this.mListener = listener;
        // Loading starts during construction, after every field, including the listener, has been
        // assigned.
        initRewardAd();
    }

    private void initRewardAd() {
        mRewardVideoAd = new ATRewardVideoAd(mContext, mPosId); // 广告位id设置
        // The listener is registered before loadAd runs, so no load callback can arrive unheard.
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayStart:" + "\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:" + "\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayFailed error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayClicked: " + atAdInfo.toString());
            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAgainReward:" + atAdInfo.toString());
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAgainRewardFailed");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
                // On success, showAd can proceed and loadAd refuses to start another load until
                // this ad is shown.
                isAdLoaded = true;
                isAdLoading = false;
                if (mListener != null) mListener.onAdLoaded();

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());
                // Both flags are reset on failure, so the next loadAd, reloadAd or showAd can try
                // again.
                isAdLoaded = false;
                isAdLoading = false;
                if (mListener != null) mListener.onFail(adError.getDesc(), adError.getPlatformMSG());

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayStart:" + "\n" + atAdInfo.toString());
                if (mListener != null) mListener.onShow();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd:" + "\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed:" + "\n" + atAdInfo.toString());
                // Clearing the loaded flag makes a later showAd report failure and start a new
                // load.
                isAdLoaded = false;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdClosed:" + "\n" + atAdInfo.toString());
                if (mListener != null) mListener.onClose();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:" + "\n" + atAdInfo.toString());
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.e(TAG, "onReward:" + "\n" + atAdInfo.toString());
                RewardBean rewardBean = new RewardBean();
                rewardBean.setPostId(mPosId);
                // The eCPM is stored as text made by String.valueOf.
                rewardBean.setECPM(String.valueOf(atAdInfo.getEcpm()) == null ? "" : String.valueOf(atAdInfo.getEcpm()));
                // The SDK's show id becomes the rewarded transaction id.
                rewardBean.setTransIdRewarded(atAdInfo.getShowId());
                if (mListener != null) mListener.onSuccess(rewardBean);

                Log.e(TAG, "onReward---getShowId--->:" + "\n" + atAdInfo.getShowId());
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isDeeplinkSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isDeeplinkSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm: " + atAdInfo.toString());
            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardFailed");
            }
        });

        loadAd();

    }

    public void loadAd() {
        // For example, two calls in a row: the first sets isAdLoading and starts loading, and the
        // second returns here until a load callback clears the flag.
        if (mRewardVideoAd == null || isAdLoaded || isAdLoading) {
            return;
        }
        isAdLoading = true;
        isAdLoaded = false;

        // Only the primary user id goes into the request, under three keys.
        Map localMap = new HashMap();
        localMap.put("user_id", mUserId);
        localMap.put("extra_data", mUserId);
        localMap.put("user_custom_data", mUserId);

        // Persisted so that showAd can read it back as the show custom extra.
        MMkvUserManager.setUserPidKey(mUserId);
        Log.i(TAG, "initRewardAd---1---->:" + "\n" + mUserId);
        mRewardVideoAd.setLocalExtra(localMap);
        Log.i(TAG, "initRewardAd---2---->:" + "\n" + localMap.toString());
        mRewardVideoAd.load();
    }

    public void showAd(Activity activity) {
        if (isAdLoaded && mRewardVideoAd != null) {
            ATShowConfig.Builder builder = new ATShowConfig.Builder();
            // Reads the value saved by the last loadAd through MMkvUserManager, not this
            // instance's field.
            builder.showCustomExt(MMkvUserManager.getUserPidKey());
            Log.i(TAG, "initRewardAd---3---->:" + "\n" + builder.build().getShowCustomExt().toString());
            Log.i(TAG, "initRewardAd---4---->:" + "\n" + MMkvUserManager.getUserPidKey());
            mRewardVideoAd.show(activity, builder.build());
            // Reset right after show, so the same loaded ad is never shown twice through this
            // method.
            isAdLoaded = false; // 显示后重置加载状态
        } else {
            Log.i(TAG, "Ad not loaded, please wait or reload");
            if (mListener != null)
                mListener.onFail("Ad not loaded", "Please wait for ad loading");

            // The failure is reported first. The load that follows does nothing if one is already
            // running.
            loadAd(); // 尝试重新加载广告
        }
    }

    // 辅助方法：检查广告是否已加载
    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    // 辅助方法：检查广告是否正在加载
    public boolean isLoading() {
        return isAdLoading;
    }

    // 辅助方法：未在加载时重新加载广告
    public void reloadAd() {
        // Does nothing while loading, and through loadAd's own guard, also while an ad is loaded.
        if (!isAdLoading) {
            loadAd();
        }
    }

    // 释放广告对象
    public void destroy() {
        // Only the reference is dropped. Afterwards loadAd returns at its null check, and showAd
        // reports "Ad not loaded" without loading.
        if (mRewardVideoAd != null) mRewardVideoAd = null;
    }

}
