/*
 * Manages one rewarded-video placement through ATRewardVideoAd, with loading and showing split
 * into separate calls. The constructor creates the ad object, attaches a listener and starts the
 * first load, so the ad may already be loading or loaded when the caller first calls showAd. Two
 * flags track the cycle: loadAd sets isAdLoading, the loaded callback swaps it for isAdLoaded,
 * showAd clears isAdLoaded after showing, and a load failure clears both. The user id goes into
 * the load request's local extras and is also stored through MMkvUserManager, from which showAd
 * reads it back as the show custom ext.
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

public class TakuPro3Reward {
    /**
     * Null only after destroy; loadAd and showAd both test it before use.
     */
    private ATRewardVideoAd mRewardVideoAd;
    private Context mContext;
    private String mPosId;
    private String TAG = "initRewardAd";
    private String transId = "";
    private String mUserId = "";
    private String mUserId2 = "";
    private String mUserId3 = "";
    private String mUserId4= "";
    private TakuRewardProAdListener mListener;
    /**
     * True from the loaded callback until showAd shows the ad or a load or play failure clears it;
     * while it is true, loadAd starts no new request.
     */
    private boolean isAdLoaded = false;    // 添加一个标志来跟踪广告是否已加载
    /**
     * True from the moment loadAd starts a request until the SDK reports loaded or failed.
     */
    private boolean isAdLoading = false;   // 添加一个标志来跟踪是否正在加载广告

    /**
     * A null listener is allowed because every callback checks it before use. Loading starts
     * before the constructor returns.
     */
    public TakuPro3Reward(Context mContext, String mUserId, String mPosId, TakuRewardProAdListener mListener,String mUserId2,String mUserId3,String mUserId4) {
        this.mContext = mContext;
        this.mPosId = mPosId;
        this.mUserId = mUserId;
        this.mUserId2 = mUserId2;
        this.mUserId3 = mUserId3;
        this.mUserId4 = mUserId4;
        this.mListener = mListener;
        // Runs last so that mPosId and mUserId are assigned before the ad object is built and the
        // first load reads them.
        initRewardAd();
    }

    private void initRewardAd() {
        mRewardVideoAd = new ATRewardVideoAd(mContext, mPosId);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
                // Marking the ad loaded is what lets showAd proceed, and clearing isAdLoading lets
                // the next loadAd run once this ad has been shown.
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
                    // onShow follows the SDK's play-start event, not the show() call itself.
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
                // Clearing the loaded flag means this ad no longer blocks the next loadAd call.
                isAdLoaded = false;
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.e(TAG, "onReward:\n" + atAdInfo.toString());
                RewardBean rewardBean = new RewardBean();
                rewardBean.setPostId(mPosId);

                // The eCPM is converted with String.valueOf, so a value of 12.5 is stored as the
                // text "12.5".
                String accountId_s2s = String.valueOf( atAdInfo.getEcpm()) == null ? "" : String.valueOf(atAdInfo.getEcpm());
                rewardBean.setECPM(accountId_s2s);
                // The SDK's show id becomes the reward's transaction id, linking this reward to
                // one particular show.
                rewardBean.setTransIdRewarded(atAdInfo.getShowId());

                if (mListener !=null){
                    // Only this callback reaches onSuccess; onAgainReward below only logs.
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
                    // Closing starts no new load; the caller has to call loadAd or reloadAd, or
                    // showAd, which loads when nothing is ready.
                    mListener.onClose();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());
                // A load failure resets both flags so a later loadAd or showAd call can retry.
                isAdLoaded = false;
                isAdLoading = false;
                if (mListener != null) {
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

        // This guard keeps a second request from starting while one is in flight or while a loaded
        // ad is still unused. A call that starts no load keeps the stored key for that ad's show.
        if (mRewardVideoAd != null && !isAdLoaded && !isAdLoading) {
            // The stored key is cleared only when a new load starts, and set again below.
            MMkvUserManager.setUserPidKey2("");
            // Set before load() so any call made while the request is pending fails the guard
            // above.
            isAdLoading = true;
            isAdLoaded = false;


            Map<String, Object> localExtra = new HashMap<>();
            // The same user id is sent under three keys of the load request.
            localExtra.put("user_id", mUserId);
            localExtra.put("extra_data", mUserId);
            localExtra.put("user_custom_data", mUserId);

            // showAd reads this back through getUserPidKey2 and passes it as the show custom ext.
            MMkvUserManager.setUserPidKey2(mUserId);
            Log.i(TAG, "initRewardAd---1---->:\n" + mUserId);
            // Extras are attached before load() so they apply to this request.
            mRewardVideoAd.setLocalExtra(localExtra);

            mRewardVideoAd.load();
        }
    }

    /**
     * 展示激励视频广告
     */
    public void showAd(Activity activity) {
        // Showing needs a loaded ad and an ad object that destroy has not dropped; otherwise the
        // else branch reports failure and asks for a load.
        if (isAdLoaded && mRewardVideoAd != null) {
            ATShowConfig.Builder builder = new ATShowConfig.Builder();
            // 将加载时保存的用户标识作为展示自定义参数传入
            builder.showCustomExt(MMkvUserManager.getUserPidKey2());

            Log.i(TAG, "initRewardAd---3---->:\n" + builder.build().getShowCustomExt().toString());
            mRewardVideoAd.show(activity,builder.build());
            // Cleared right after show() so a second showAd call goes to the else branch instead
            // of showing the same ad again.
            isAdLoaded = false; // 显示后重置状态，等待下次加载
        } else {
            Log.i(TAG, "Ad not loaded, please wait or reload");
            if (mListener != null) {
                // These fixed strings tell a not-ready call apart from SDK load errors, which also
                // arrive through onFail.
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
     * Behaves like loadAd, whose guard already checks isAdLoading; a loaded ad that has not been
     * shown still blocks a new request.
     */
    public void reloadAd() {
        if (!isAdLoading) {
            loadAd();
        }
    }

    /**
     * Only drops the reference; afterwards loadAd does nothing and showAd reports onFail every
     * time.
     */
    public void destroy() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
    }
}
