/*
 * Loads one rewarded video for a placement at construction time and shows it as soon as the SDK
 * reports it loaded, with no state flags and no separate show call. load() is called only from the
 * constructor, so each instance requests one ad. The user id goes into the load request's local
 * extras and into the show custom ext; the field is set to null on reward, failure or replay start
 * and to an empty string on close. Every callback calls the listener without a null check, so a
 * non-null TakuRewardAdListener is required.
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

import java.util.HashMap;
import java.util.Map;

public class TakuReward {
    private ATRewardVideoAd mRewardVideoAd;
    private Context mContext;
    private String mPosId;
    private String TAG = "lance_ad";
    private String transId = "";
    private String mUserId = "";

    /**
     * mContext must be an Activity, since the loaded callback casts it to one to show the ad.
     */
    public TakuReward(Context mContext, String mUserId, String mPosId, TakuRewardAdListener mListener) {
        this.mContext = mContext;
        this.mPosId = mPosId;
        this.mUserId = mUserId;
        this.mRewardVideoAd = new ATRewardVideoAd(mContext, mPosId);
        this.mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo aTAdInfo) {
                // A replay start clears the stored id, as the reward and failure callbacks also
                // do.
                TakuReward.this.mUserId = null;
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
                mListener.onShow();
                Log.i(TAG, "onRewardedVideoAdPlayStart--------->:\n" + aTAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd----->:\n" + aTAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo aTAdInfo) {
                TakuReward.this.mUserId = null;
                Log.i(TAG, "onRewardedVideoAdPlayFailed:\n" + aTAdInfo.toString());
                // Play failures and load failures both reach onFail, so the listener cannot tell
                // them apart by callback alone.
                mListener.onFail(adError.getDesc(), adError.getPlatformMSG());
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                TakuReward.this.mUserId = null;
                Log.e(TAG, "onReward------>:\n" + atAdInfo.toString());
                RewardBean rewardBean = new RewardBean();
                rewardBean.setPostId(mPosId);

                // String.valueOf turns an eCPM of 12.5 into the text "12.5" stored in the bean.
                String accountId_s2s = String.valueOf( atAdInfo.getEcpm()) == null ? "" : String.valueOf(atAdInfo.getEcpm());
                rewardBean.setECPM(accountId_s2s);
                // The SDK show id becomes the reward's transaction id.
                rewardBean.setTransIdRewarded(atAdInfo.getShowId());

                // Only this callback calls onSuccess; onAgainReward only logs and onRewardFailed
                // does nothing.
                mListener.onSuccess(rewardBean);
                Log.e(TAG, "onReward---getShowId--->:" + "\n" + atAdInfo.getShowId());
            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAgainReward:" + atAdInfo.toString());
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + aTAdInfo.toString());
                mListener.onClose();
                TakuReward.this.mUserId = "";
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded---·--->" + TakuReward.this.mUserId.toString());
                ATShowConfig.Builder builder = new ATShowConfig.Builder();
                // 加载完成后立即展示，并把用户标识作为展示自定义参数传入
                builder.showCustomExt(TakuReward.this.mUserId);
                // The show happens inside the loaded callback, so the ad appears without any
                // further call from the caller; the cast throws ClassCastException if mContext is
                // not an Activity.
                mRewardVideoAd.show((Activity) mContext, builder.build());
                Log.i(TAG, "onRewardedVideoAdLoaded---2--->" + builder.build());
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                TakuReward.this.mUserId = null;
                Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());
                // Load errors pass the SDK's description and platform message to onFail.
                mListener.onFail(adError.getDesc(), adError.getPlatformMSG());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:-------》\n" + aTAdInfo.toString());
            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {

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

        // Inside the constructor, mUserId names the parameter, which holds the same value just
        // assigned to the field.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", mUserId);
        localExtra.put("extra_data", mUserId);
        localExtra.put("user_custom_data", mUserId);
        // Extras are set before load() so they apply to this one request.
        mRewardVideoAd.setLocalExtra(localExtra);

        // The only load call; no further ad is requested after this one is shown or fails.
        this.mRewardVideoAd.load();
    }

    /**
     * 构建激励广告展示的配置
     */
    private ATShowConfig getATShowConfig() {
        // Builds a config with a fixed scenario id and fixed custom ext strings, unlike the config
        // made in the loaded callback, which carries the user id.
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("native_ad_show_1");
        builder.showCustomExt("native_ad_show_custom_ext");
        return builder.build();
    }
}
