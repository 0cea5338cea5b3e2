/*
 * Adapts a Sigmob splash ad so the mediation layer can load it and show it as a custom rewarded
 * video. load runs on a ThreadPoolManager worker. It reads the network slot id from the service
 * config, builds a WindSplashAD with a listener and starts loading. The listener turns each splash
 * event into the matching reward-video callback of the base loader. showAd goes through the pool,
 * then through HandlerAction's post, to add a full-size FrameLayout to the given activity and show
 * the ad in it. The reward is granted as soon as the ad shows, using the amount and name from the
 * AdSlot that load kept.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.sigmob;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.czhj.sdk.common.ClientMetadata;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class SigmobSplashToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {
    /**
     * Set by callBackClose so the close callback reaches the base loader at most once per
     * instance, even if the SDK reports close again.
     */
    private boolean isCallLoadClose;
    /**
     * Set by callBackFail. Neither flag is ever reset, so one instance reports at most one load
     * failure over its whole life.
     */
    private boolean isCallLoadFail;
    /**
     * Kept by load so rewardVerify can read the reward amount and name. It is null until load's
     * worker task has run.
     */
    private AdSlot mAdSlot;
    /**
     * Network slot id used in the request and in every log line. If reading it from the config
     * throws, it keeps its old value, which starts empty.
     */
    private String mPosId = "";
    /**
     * Replaced on each load. showAd and isReadyCondition test it for null and readiness.
     */
    private WindSplashAD mWindSplashAD;
    /**
     * Container that showAd adds on top of the activity's content. The splash ad is rendered into
     * it.
     */
    private FrameLayout viewSplash;
    private static final String TAG = "CSJ混排 : " + SigmobSplashToRewardLoader.class.getSimpleName() + ":";

    public SigmobSplashToRewardLoader() {
        this.isCallLoadFail = false;
        this.isCallLoadClose = false;
    }

    /**
     * Reports a load failure only the first time. Later calls, from a bad slot id or from the
     * SDK's load-fail callback, are dropped.
     */
    private void callBackFail(final int code, final String msg) {
        if (!this.isCallLoadFail) {
            this.isCallLoadFail = true;
            callLoadFail(code, msg);
        }
    }

    private void callBackClose() {
        if (!this.isCallLoadClose) {
            this.isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Copied to a local so the null check and isReady act on the same object, even if load
        // replaces the field in the meantime.
        WindSplashAD windSplashAD = this.mWindSplashAD;
        return (windSplashAD != null && windSplashAD.isReady()) ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(final Activity activity) {
        // The view work runs inside the Runnable handed to post; the pool step only delays that
        // post.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SigmobSplashToRewardLoader.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing ad and an ad that is not ready both end in
                        // callRewardVideoError, so the caller always hears back from a show
                        // attempt.
                        if (SigmobSplashToRewardLoader.this.mWindSplashAD == null) {
                            Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告对象丢失");
                            SigmobSplashToRewardLoader.this.callRewardVideoError();
                        } else if (!SigmobSplashToRewardLoader.this.mWindSplashAD.isReady()) {
                            Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告对象准备中");
                            SigmobSplashToRewardLoader.this.callRewardVideoError();
                        } else {
                            try {
                                SigmobSplashToRewardLoader.this.viewSplash = new FrameLayout(activity);
                                // 0 is View.VISIBLE.
                                SigmobSplashToRewardLoader.this.viewSplash.setVisibility(0);
                                // Gives the container a generated id so it has its own id in the
                                // view tree.
                                SigmobSplashToRewardLoader.this.viewSplash.setId(ClientMetadata.generateViewId());
                                // -1 is MATCH_PARENT, so the container fills the content area in
                                // both directions.
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                                SigmobSplashToRewardLoader.this.viewSplash.setLayoutParams(layoutParams);
                                // addContentView adds the container over the existing content
                                // instead of replacing it.
                                activity.addContentView(SigmobSplashToRewardLoader.this.viewSplash, new FrameLayout.LayoutParams(-1, -1));
                                SigmobSplashToRewardLoader.this.mWindSplashAD.show(SigmobSplashToRewardLoader.this.viewSplash);
                            } catch (Exception e) {
                                Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告获取展示视图失败");
                                SigmobSplashToRewardLoader.this.callRewardVideoError();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Stored before the slot id is read, so the slot is set even when the load fails
                // right after.
                SigmobSplashToRewardLoader.this.mAdSlot = adSlot;
                try {
                    // Wrapped because a failure here must end the load with code -1 before any SDK
                    // request is made.
                    SigmobSplashToRewardLoader.this.mPosId = serviceConfig.getADNNetworkSlotId();
                } catch (Exception e) {
                    Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告位Id错误");
                    SigmobSplashToRewardLoader.this.callBackFail(-1, "fail :广告位Id错误" + SigmobSplashToRewardLoader.this.mPosId);
                    return;
                }
                // The request carries the user id from MMkvUserManager and an empty options map.
                WindSplashAdRequest adRequest = new WindSplashAdRequest(SigmobSplashToRewardLoader.this.mPosId, MMkvUserManager.getUserId(), new HashMap<>());
                SigmobSplashToRewardLoader.this.mWindSplashAD = new WindSplashAD(adRequest, new WindSplashADListener() {
                    @Override
                    public void onSplashAdShow(String placementId) {
                        // Show is reported first and the reward is verified right away, with no
                        // completion or time condition.
                        Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告开始展示成功，placementId 为回调广告位");
                        SigmobSplashToRewardLoader.this.callRewardVideoAdShow();
                        SigmobSplashToRewardLoader.this.rewardVerify();
                    }

                    @Override
                    public void onSplashAdLoadSuccess(String placementId) {
                        Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告加载成功");
                        // A non-blank eCPM string is parsed and cut to a whole number by the int
                        // cast, so "12.7" becomes 12.0. A missing or blank value leaves a negative
                        // marker instead of a price.
                        double ecpm = 0.0d;
                        if (SigmobSplashToRewardLoader.this.mWindSplashAD.getEcpm() != null && !StringUtils.isTrimEmpty(SigmobSplashToRewardLoader.this.mWindSplashAD.getEcpm())) {
                            ecpm = (int) Double.parseDouble(SigmobSplashToRewardLoader.this.mWindSplashAD.getEcpm());
                        } else {
                            if (SigmobSplashToRewardLoader.this.mWindSplashAD.getEcpm() == null) {
                                ecpm = -2.0d;
                            }
                            if (StringUtils.isTrimEmpty(SigmobSplashToRewardLoader.this.mWindSplashAD.getEcpm())) {
                                ecpm = -1.0d;
                            }
                        }
                        Timber.d("测试数据 sigmob 开屏 混 ecpm:" + ecpm);
                        // In client bidding the price goes up with the success. Otherwise, the
                        // waterfall path, success is sent without a price.
                        if (SigmobSplashToRewardLoader.this.isClientBidding()) {
                            Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-开始数据返回成功 bid ecpm :" + ecpm);
                            SigmobSplashToRewardLoader.this.callLoadSuccess(ecpm);
                            return;
                        }
                        Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-开始数据返回成功 waf ecpm :" + ecpm);
                        SigmobSplashToRewardLoader.this.callLoadSuccess();
                    }

                    @Override
                    public void onSplashAdLoadFail(WindAdError error, String placementId) {
                        Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告加载失败" + error.getErrorCode() + error.getMessage());
                        // Goes through the guard, so this failure is dropped if a failure was
                        // already reported.
                        SigmobSplashToRewardLoader.this.callBackFail(error.getErrorCode(), error.getMessage() + ":" + SigmobSplashToRewardLoader.this.mPosId);
                    }

                    @Override
                    public void onSplashAdShowError(WindAdError error, String placementId) {
                        Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告开始展示失败" + error.getErrorCode() + error.getMessage());
                        // Show failures use the reward-video error callback, not the load-fail
                        // path.
                        SigmobSplashToRewardLoader.this.callRewardVideoError();
                    }

                    @Override
                    public void onSplashAdClick(String placementId) {
                        Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告被用户点击");
                        SigmobSplashToRewardLoader.this.callRewardVideoAdClick();
                    }

                    @Override
                    public void onSplashAdClose(String placementId) {
                        Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告关闭");
                        // Uses the guard so a repeated close event does not close twice.
                        SigmobSplashToRewardLoader.this.callBackClose();
                    }

                    @Override
                    public void onSplashAdSkip(String placementId) {
                        Timber.d(SigmobSplashToRewardLoader.TAG + SigmobSplashToRewardLoader.this.mPosId + "-广告被跳过");
                        SigmobSplashToRewardLoader.this.callRewardVideoSkippedVideo();
                    }
                });
                // The listener was passed in the constructor, so every load result after this call
                // arrives through it.
                SigmobSplashToRewardLoader.this.mWindSplashAD.loadAd();
            }
        });
    }

    /**
     * Bidding type 1 counts as client bidding. Any other value takes the waterfall path in the
     * load callback.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Builds the reward item from the AdSlot's mediation slot. Without a slot, the amount is 0 and
     * the name is empty. The item's rewardVerify always returns true and its custom data is null.
     */
    private void rewardVerify() {
        final float finalAmount;
        final String finalName;
        if (this.mAdSlot != null && this.mAdSlot.getMediationAdSlot() != null) {
            finalAmount = this.mAdSlot.getMediationAdSlot().getRewardAmount();
        } else {
            finalAmount = 0.0f;
        }
        if (this.mAdSlot != null && this.mAdSlot.getMediationAdSlot() != null) {
            finalName = this.mAdSlot.getMediationAdSlot().getRewardName();
        } else {
            finalName = "";
        }
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public float getAmount() {
                return finalAmount;
            }

            @Override
            public String getRewardName() {
                return finalName;
            }

            @Override
            public Map<String, Object> getCustomData() {
                return null;
            }

            @Override
            public boolean rewardVerify() {
                return true;
            }
        });
    }
}
