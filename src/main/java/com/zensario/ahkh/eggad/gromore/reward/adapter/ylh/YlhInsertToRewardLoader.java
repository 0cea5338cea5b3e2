/*
 * Adapts an interstitial ad, UnifiedInterstitialAD, so the mediation layer can use it as a custom
 * rewarded video. load runs on a ThreadPoolManager worker. It reads the network slot id, builds
 * the interstitial from the context cast to Activity, attaches an ad listener and a media
 * listener, and starts loading. The listeners map interstitial events onto reward-video callbacks.
 * isLoadSuccess, set when an ad is received, decides whether a later onNoAD counts as a load
 * failure or a show error. showAd posts through HandlerAction and shows the ad if it is still
 * valid. The reward is verified on exposure.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.ylh;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class YlhInsertToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {
    /**
     * Set by callBackClose so the close callback fires at most once per instance.
     */
    private boolean isCallLoadClose;
    /**
     * Set by callBackFail so at most one load failure is reported. It is never reset.
     */
    private boolean isCallLoadFail;
    /**
     * Becomes true on onADReceive and never goes back. After that, onNoAD is treated as a show
     * error instead of a load failure.
     */
    private boolean isLoadSuccess;
    /**
     * Kept by load for rewardVerify. It is null until the load task runs.
     */
    private AdSlot mAdSlot;
    /**
     * Slot id used to build the ad and in log lines. It keeps its old value, which starts empty,
     * if reading it from the config throws.
     */
    private String mPosId = "";
    /**
     * Replaced on each load. showAd checks it for null and validity.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    private static final String TAG = "CSJ混排 : " + YlhInsertToRewardLoader.class.getSimpleName() + ":";

    public YlhInsertToRewardLoader() {
        this.isCallLoadFail = false;
        this.isCallLoadClose = false;
    }

    /**
     * Reports a load failure only the first time. Later calls from a bad slot id or from onNoAD
     * are dropped.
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

    /**
     * Always reports ready, whatever the load state. The null and validity checks happen in
     * showAd.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void showAd(final Activity activity) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The check and the show run inside the posted Runnable; the pool step only delays
                // the post.
                YlhInsertToRewardLoader.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing ad and an invalid ad both end in callRewardVideoError, so
                        // every show attempt gets an answer.
                        if (YlhInsertToRewardLoader.this.mUnifiedInterstitialAD == null) {
                            Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-广告对象丢失");
                            YlhInsertToRewardLoader.this.callRewardVideoError();
                        } else if (!YlhInsertToRewardLoader.this.mUnifiedInterstitialAD.isValid()) {
                            Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-广告对象准备中");
                            YlhInsertToRewardLoader.this.callRewardVideoError();
                        } else {
                            YlhInsertToRewardLoader.this.mUnifiedInterstitialAD.show();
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
                // Stored before the slot id is read, so the slot is set even if the load fails
                // next.
                YlhInsertToRewardLoader.this.mAdSlot = adSlot;
                try {
                    // A failure reading the id ends the load with code -1 before any ad object is
                    // built.
                    YlhInsertToRewardLoader.this.mPosId = serviceConfig.getADNNetworkSlotId();
                } catch (Exception e) {
                    Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-广告位Id错误");
                    YlhInsertToRewardLoader.this.callBackFail(-1, "fail :广告位Id错误" + YlhInsertToRewardLoader.this.mPosId);
                    return;
                }
                // The cast means load needs an Activity as its context.
                YlhInsertToRewardLoader.this.mUnifiedInterstitialAD = new UnifiedInterstitialAD((Activity) context, YlhInsertToRewardLoader.this.mPosId, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-插屏半屏广告加载完毕");
                        // getECPM is passed on as it is, with no parsing or marker values.
                        double ecpm = YlhInsertToRewardLoader.this.mUnifiedInterstitialAD.getECPM();
                        Map<String, Object> localExtraOption = new HashMap<>();
                        // This one-entry map goes to callLoadSuccess on both the bidding and the
                        // waterfall path.
                        localExtraOption.put("8", 8);
                        // Set before success is reported, so any onNoAD that follows counts as a
                        // show error.
                        YlhInsertToRewardLoader.this.isLoadSuccess = true;
                        Timber.d("测试数据 优量汇 插屏 混 ecpm:" + ecpm);
                        if (YlhInsertToRewardLoader.this.isClientBidding()) {
                            Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-开始数据返回成功 bid ecpm :" + ecpm);
                            YlhInsertToRewardLoader.this.callLoadSuccess(ecpm, localExtraOption);
                            return;
                        }
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-开始数据返回成功 waf ecpm :" + ecpm);
                        YlhInsertToRewardLoader.this.callLoadSuccess(localExtraOption);
                    }

                    @Override
                    public void onVideoCached() {
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-插屏半屏视频广告，视频素材下载完成");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-广告加载或展示过程中出错");
                        // onNoAD covers both loading and showing. After a successful receive it
                        // becomes a show error; before that it is a guarded load failure built
                        // from the SDK's error code and message.
                        if (YlhInsertToRewardLoader.this.isLoadSuccess) {
                            YlhInsertToRewardLoader.this.callRewardVideoError();
                            return;
                        }
                        YlhInsertToRewardLoader.this.callBackFail(adError.getErrorCode(), adError.getErrorMsg() + ":" + YlhInsertToRewardLoader.this.mPosId);
                    }

                    @Override
                    public void onADOpened() {
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-插屏半屏广告展开时回调");
                        // Opening reports the show, but the reward waits for the separate exposure
                        // callback.
                        YlhInsertToRewardLoader.this.callRewardVideoAdShow();
                    }

                    @Override
                    public void onADExposure() {
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-插屏半屏广告曝光时回调");
                        // Exposure, not close or video completion, is what grants the reward.
                        YlhInsertToRewardLoader.this.rewardVerify();
                    }

                    @Override
                    public void onADClicked() {
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-插屏半屏广告点击时回调");
                        YlhInsertToRewardLoader.this.callRewardVideoAdClick();
                    }

                    @Override
                    public void onADLeftApplication() {
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-插屏半屏广告点击离开应用时回调");
                    }

                    @Override
                    public void onADClosed() {
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-插屏半屏广告关闭时回调");
                        // Goes through the guard so a repeated close does not close twice.
                        YlhInsertToRewardLoader.this.callBackClose();
                    }

                    @Override
                    public void onRenderSuccess() {
                        // Only logged. showAd does not wait for this callback; it checks isValid
                        // instead.
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-插屏半屏广告渲染成功时回调，此回调后才可以调用 show 方法");
                    }

                    @Override
                    public void onRenderFail() {
                        Timber.d(YlhInsertToRewardLoader.TAG + YlhInsertToRewardLoader.this.mPosId + "-插屏半屏广告渲染失败时回调");
                        // A render failure is reported as a show error whatever the load state.
                        YlhInsertToRewardLoader.this.callRewardVideoError();
                    }
                });
                // Of the video stages, only onVideoError has an effect; the rest are empty.
                YlhInsertToRewardLoader.this.mUnifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                    }

                    @Override
                    public void onVideoLoading() {
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        YlhInsertToRewardLoader.this.callRewardVideoError();
                    }

                    @Override
                    public void onVideoPageOpen() {
                    }

                    @Override
                    public void onVideoPageClose() {
                    }
                });
                // Called only after both listeners are attached, so no event can come before they
                // are in place.
                YlhInsertToRewardLoader.this.mUnifiedInterstitialAD.loadAD();
            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extraMap) {
        // The bid outcome goes to the base loader first, then it is logged. Nothing in this class
        // changes on a win or a loss.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extraMap);
        Timber.d(TAG + "竞价信息回传 win: " + isWin + " - winnerPrice : " + winnerPrice + " - loseReason: " + loseReason + " - extra: " + extraMap);
    }

    /**
     * Bidding type 1 counts as client bidding and sends the eCPM with success. Any other value
     * takes the waterfall path.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Builds the reward item from the AdSlot's mediation slot. Without a slot, the amount is 0 and
     * the name is empty. Both values are logged, and the item always reports itself verified with
     * no custom data.
     */
    private void rewardVerify() {
        final float finalAmount;
        if (this.mAdSlot != null && this.mAdSlot.getMediationAdSlot() != null) {
            finalAmount = this.mAdSlot.getMediationAdSlot().getRewardAmount();
        } else {
            finalAmount = 0.0f;
        }
        final String rewardName = (this.mAdSlot == null || this.mAdSlot.getMediationAdSlot() == null) ? "" : this.mAdSlot.getMediationAdSlot().getRewardName();
        Timber.d(TAG + this.mPosId + "-rewardVerify finalAmount :" + finalAmount);
        Timber.d(TAG + this.mPosId + "-rewardVerify finalName :" + rewardName);
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public float getAmount() {
                return finalAmount;
            }

            @Override
            public String getRewardName() {
                return rewardName;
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
