/*
 * Wraps a single rewarded-video placement: creating an instance builds the ATRewardVideoAd, sets
 * its listener and fires the first load request. loadAd and showAd are driven by the isAdLoaded
 * and isAdLoading flags, which move from loading to loaded on the SDK's loaded event and back to
 * idle after a show or a failure. The user id travels two ways: in the load request's local
 * extras, and through MMkvUserManager, from which showAd takes it as the show custom ext. SDK
 * events are relayed to an optional TakuRewardProAdListener, and a granted reward is delivered as
 * a RewardBean.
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

/**
 * Same design as TakuPro3Reward, except that the user id is stored through setUserPidKey instead
 * of setUserPidKey2.
 */
public class TakuProReward {
    /**
     * Set once by initRewardAd; destroy sets it to null, after which loadAd and showAd skip it.
     */
    private ATRewardVideoAd mRewardVideoAd;
    private Context mContext;
    private String mPosId;
    private String TAG = "lance_ad";
    private String transId = "";
    private String mUserId = "";
    private String mUserId2 = "";
    private String mUserId3 = "";
    private String mUserId4= "";
    private TakuRewardProAdListener mListener;
    /**
     * Set by the loaded callback; showAd and the failure callbacks clear it, and loadAd refuses to
     * run while it is true.
     */
    private boolean isAdLoaded = false;    // 添加一个标志来跟踪广告是否已加载
    /**
     * Covers the time between loadAd calling load() and the SDK's loaded or failed callback.
     */
    private boolean isAdLoading = false;   // 添加一个标志来跟踪是否正在加载广告

    /**
     * A null listener is allowed because each callback checks it; the first load starts before
     * this returns.
     */
    public TakuProReward(Context mContext, String mUserId, String mPosId, TakuRewardProAdListener mListener,String mUserId2,String mUserId3,String mUserId4) {
        this.mContext = mContext;
        this.mPosId = mPosId;
        this.mUserId = mUserId;
        this.mUserId2 = mUserId2;
        this.mUserId3 = mUserId3;
        this.mUserId4 = mUserId4;
        this.mListener = mListener;
        // Fields are assigned first because initRewardAd reads mPosId and the first load reads
        // mUserId.
        initRewardAd();
    }

    private void initRewardAd() {
        mRewardVideoAd = new ATRewardVideoAd(mContext, mPosId);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
                // Loaded replaces loading here, which opens showAd and keeps loadAd blocked until
                // the ad is shown.
                isAdLoaded = true;
                isAdLoading = false;
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayStart:\n" + aTAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:\n" + aTAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayFailed error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayClicked: " + aTAdInfo.toString());
            }


            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + aTAdInfo.toString());
                if (mListener !=null){
                    // The listener hears onShow when playback starts, not when showAd calls
                    // show().
                    mListener.onShow();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + aTAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed:\n" + aTAdInfo.toString());
                // Clearing the loaded flag keeps this ad from blocking the next loadAd or showAd
                // request.
                isAdLoaded = false;
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.e(TAG, "onReward:\n" + atAdInfo.toString());
                RewardBean rewardBean = new RewardBean();
                rewardBean.setPostId(mPosId);

                // Whatever getEcpm returns is turned into text by String.valueOf, so 8.0 is stored
                // as "8.0".
                String accountId_s2s = String.valueOf( atAdInfo.getEcpm()) == null ? "" : String.valueOf(atAdInfo.getEcpm());
                rewardBean.setECPM(accountId_s2s);
                // The show id from the SDK is kept as the reward's transaction id.
                rewardBean.setTransIdRewarded(atAdInfo.getShowId());

                if (mListener !=null){
                    // onSuccess fires here only; onAgainReward below logs and does not call the
                    // listener.
                    mListener.onSuccess(rewardBean);
                }
                Log.e(TAG, "onReward---getShowId--->:" + "\n" + atAdInfo.getShowId());
            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAgainReward:" + atAdInfo.toString());
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAgainRewardFailed" );
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + aTAdInfo.toString());
                if (mListener != null) {
                    // No reload happens on close; a new ad comes only from loadAd, reloadAd, or a
                    // showAd call that finds nothing loaded.
                    mListener.onClose();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());
                // Both flags return to idle so the next load attempt is not blocked.
                isAdLoaded = false;
                isAdLoading = false;
                if (mListener != null) {
                    // The listener receives the SDK's error description and platform message.
                    mListener.onFail(adError.getDesc(), adError.getPlatformMSG());
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + aTAdInfo.toString());
            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardFailed");
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo aTAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm: " + aTAdInfo.toString());
            }

        });

        // 自动加载广告
        loadAd();
    }

    /**
     * 加载激励视频广告
     */
    public void loadAd() {
        if (mRewardVideoAd != null && !isAdLoaded && !isAdLoading) {
            // Marked before load() is called so that a repeat call during the request is turned
            // away by the guard.
            isAdLoading = true;
            isAdLoaded = false;

            Map<String, Object> localExtra = new HashMap<>();
            // One user id, sent under three extra keys with the load request.
            localExtra.put("user_id", mUserId);
            localExtra.put("extra_data", mUserId);
            localExtra.put("user_custom_data", mUserId);

            // Saved for showAd. A skipped load keeps the value from the last load that started.
            MMkvUserManager.setUserPidKey( mUserId);
            Log.i(TAG, "initRewardAd---1---->:\n" + mUserId);
            // Set before load() so this request carries the extras.
            mRewardVideoAd.setLocalExtra(localExtra);
            Log.i(TAG, "initRewardAd---2---->:\n" + localExtra.toString());
            mRewardVideoAd.load();
        }
    }

    /**
     * 展示激励视频广告
     */
    public void showAd(Activity activity) {
        // A show needs both a loaded ad and a live ad object; anything else reports failure and
        // tries to load.
        if (isAdLoaded && mRewardVideoAd != null) {
            ATShowConfig.Builder builder = new ATShowConfig.Builder();
            // 将加载时保存的用户标识作为展示自定义参数传入
            builder.showCustomExt(MMkvUserManager.getUserPidKey());

            Log.i(TAG, "initRewardAd---3---->:\n" + builder.build().getShowCustomExt().toString());
            Log.i(TAG, "initRewardAd---4---->:\n" +  MMkvUserManager.getUserPidKey());
            mRewardVideoAd.show(activity,builder.build());
            // Reset straight after show() so the same ad cannot be shown twice; the next showAd
            // falls into the else branch.
            isAdLoaded = false; // 显示后重置状态，等待下次加载
        } else {
            Log.i(TAG, "Ad not loaded, please wait or reload");
            if (mListener != null) {
                // A not-ready call reaches onFail with these fixed texts, separate from the SDK's
                // own load error texts.
                mListener.onFail("Ad not loaded", "Please wait for ad loading");
            }
            // 如果广告未加载，尝试重新加载
            loadAd();
        }
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public boolean isLoading() {
        return isAdLoading;
    }

    /**
     * The extra isAdLoading check repeats loadAd's guard, so this acts as loadAd; an unshown
     * loaded ad still prevents a new request.
     */
    public void reloadAd() {
        if (!isAdLoading) {
            loadAd();
        }
    }

    /**
     * Drops the ad object only; from then on loadAd is a no-op and showAd always ends in onFail.
     */
    public void destroy() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
    }
}
