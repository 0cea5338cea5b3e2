/*
 * Adapts a Baidu express interstitial so it can fill a reward-video slot in the bytedance
 * mediation layer. load runs on a pool thread: it reads the network slot id, creates the
 * interstitial, wires its listener and requests an ad. On fill it reports success, with an eCPM
 * price under client bidding and without one otherwise. showAd later checks readiness and calls
 * show. Exposure reports a show and then grants a reward built from the AdSlot's reward amount and
 * name, not from any completion event. callBackFail and callBackClose use flags so that each of
 * their reports is forwarded only once.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

// 百度插屏以激励视频形式接入混排
public class BdInsertToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {
    private static final String TAG = "CSJ混排 : " + BdInsertToRewardLoader.class.getSimpleName() + ":";

    /**
     * Set inside load's pool task; rewardVerify reads the reward amount and name from it.
     */
    private AdSlot mAdSlot;
    /**
     * Stays empty until load reads the slot id; it is appended to every log line and failure
     * message.
     */
    private String mPosId = "";
    /**
     * Neither flag is ever reset, so after the first callBackFail or callBackClose this instance
     * drops any later report of the same kind.
     */
    private boolean isCallLoadFail = false;
    private boolean isCallLoadClose = false;
    /**
     * Null until load's pool task builds it; showAd and isReadyCondition both check it before use.
     */
    private ExpressInterstitialAd mExpressInterstitialAd;


    /**
     * Both onAdFailed and onNoAd go through here, so only the first of them reaches callLoadFail.
     */
    private void callBackFail(int fail1, String fail2) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(fail1, fail2);
        }
    }

    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    @Override
    public void showAd(Activity activity) {
        Timber.d(TAG + mPosId + "-showAd");
        // Hops to a pool thread and then hands the show logic to HandlerAction's post, so showAd
        // itself returns at once.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Null when load has not run or has not yet reached the construction step;
                        // the mediation layer gets an error instead of a show.
                        if (mExpressInterstitialAd == null) {
                            Timber.d(TAG + mPosId + "-广告对象丢失");
                            callRewardVideoError();
                            return;
                        }
                        if (!mExpressInterstitialAd.isReady()) {
                            Timber.d(TAG + mPosId + "-广告对象准备中");
                            callRewardVideoError();
                            return;
                        }

                        Timber.d(TAG + mPosId + "-load");
                        // The outcome of show arrives later, through the listener set in load.
                        mExpressInterstitialAd.show();
                    }
                });
            }
        });
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // These fields are written on the pool thread, so they are empty until this task
                // has run.
                mAdSlot = adSlot;
                try {
                    // If the slot id cannot be read, load fails with code -1 and stops before any
                    // ad object is created; the message then carries an empty slot id.
                    mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();

                } catch (Exception e) {
                    Timber.d(TAG + mPosId + "-广告位Id错误");
                    callLoadFail(-1, "fail :" + "广告位Id错误" + mPosId);
                    return;
                }

                mExpressInterstitialAd = new ExpressInterstitialAd(context, mPosId);
                mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                    // 广告填充成功
                    public void onADLoaded() {
                        Timber.d(TAG + mPosId + "-广告请求成功");
                        // A level of "12.5" parses to 12.5. -2 is assigned when the level is null
                        // and -1 when it is trim-empty. The -1 check runs second, so it wins
                        // whenever both tests hold.
                        double isEcpm = 0.0f;
                        if (mExpressInterstitialAd.getECPMLevel() != null && !StringUtils.isTrimEmpty(mExpressInterstitialAd.getECPMLevel())) {
                            // Double.parseDouble also accepts a decimal level such as "12.5".
                            isEcpm = Double.parseDouble(mExpressInterstitialAd.getECPMLevel());
                        }else {
                            if (mExpressInterstitialAd.getECPMLevel() == null){
                                isEcpm = -2;
                            }
                            if (StringUtils.isTrimEmpty(mExpressInterstitialAd.getECPMLevel())){
                                isEcpm = -1;
                            }
                        }

                        Map<String, Object> extraInfo = new HashMap<>();
                        extraInfo.put("1", 1);
                        Timber.d("测试数据 百度 插屏 混 ecpm:" + isEcpm);
                        // Only under client bidding (type 1) is the eCPM passed as the price;
                        // under the other path the parsed value is only logged.
                        if (isClientBidding()){
                            Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + isEcpm);
                            callLoadSuccess(isEcpm, extraInfo);
                        }else {
                            Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + isEcpm);
                            callLoadSuccess(extraInfo);
                        }
                    }

                    // 广告点击
                    public void onAdClick() {
                        Timber.d(TAG + mPosId + "-广告被点击");
                        callRewardVideoAdClick();
                    }

                    // 广告关闭
                    public void onAdClose() {
                        Timber.d(TAG + mPosId + "-广告关闭");
                        callBackClose();
                    }

                    // 广告错误
                    public void onAdFailed(int i, String s) {
                        Timber.d(TAG + mPosId + "-广告请求失败" + s);
                        // The slot id is appended to the SDK message after a colon, so the failure
                        // can be traced to its placement.
                        callBackFail(i, s+":"+mPosId);
                    }

                    public void onNoAd(int i, String s) {
                        Timber.d(TAG + mPosId + "-广告请求失败" + s);
                        callBackFail(i, s+":"+mPosId);
                    }

                    // 广告展示
                    public void onADExposed() {
                        Timber.d(TAG + mPosId + "-广告成功展示");
                        // The show is reported first and the reward is granted straight after it,
                        // so every exposure earns the reward.
                        callRewardVideoAdShow();

                        // 处理奖励逻辑
                        rewardVerify();
                    }

                    // 广告落地页关闭
                    public void onLpClosed() {
                        Timber.d(TAG + mPosId + "-广告落地页关闭");

                    }

                    // 广告展示失败
                    public void onADExposureFailed() {
                        Timber.d(TAG + mPosId + "-广告获取展示视图失败");
                        // An exposure failure is reported as a reward-video error, not as a load
                        // failure.
                        callRewardVideoError();
                    }

                    // 广告缓存成功
                    public void onAdCacheSuccess() {
                        Timber.d(TAG + mPosId + "-广告物料缓存成功");

                    }

                    // 广告缓存失败
                    public void onAdCacheFailed() {
                        Timber.d(TAG + mPosId + "-广告物料缓存失败");
                        // A cache failure calls callLoadFail directly with -1, outside the
                        // callBackFail guard.
                        callLoadFail(-1, "广告物料缓存失败:" + mPosId);
                    }
                });

                // 发起广告请求
                mExpressInterstitialAd.load();
            }
        });

    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Ready only after load has created the ad and the Baidu SDK reports it ready; before that
        // the answer is not-ready.
        if (mExpressInterstitialAd != null && mExpressInterstitialAd.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    // 竞价类型 1 为客户端竞价
    public boolean isClientBidding(){
        return getBiddingType() == 1;
    }

    @Override public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The base-class handling of the bid result is kept; this override only adds a log of the
        // win flag, price, reason and extras.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        Timber.d(TAG+"竞价信息回传" +
                " win: "+win+
                " - winnerPrice : "+winnerPrice+
                " - loseReason: "+loseReason+
                " - extra: "+extra);
    }

    /**
     * When the AdSlot or its mediation slot is missing, the amount falls back to 0 and the name to
     * an empty string.
     */
    private void rewardVerify() {
        final float finalAmount = mAdSlot != null && mAdSlot.getMediationAdSlot() != null ?
                mAdSlot.getMediationAdSlot().getRewardAmount() : 0;
        final String finalName = mAdSlot != null && mAdSlot.getMediationAdSlot() != null ?
                mAdSlot.getMediationAdSlot().getRewardName() : "";

        //模拟广告对象返回发送激励
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public float getAmount() { //奖励数量
                return finalAmount;
            }

            @Override
            public String getRewardName() { //奖励名称
                return finalName;
            }

            @Override
            public Map<String, Object> getCustomData() { //自定义数据
                return null;
            }

            // Verification is always reported as true and no custom data is attached, so every
            // exposure counts as a verified reward.
            @Override
            public boolean rewardVerify() { //是否验证激励
                return true;
            }
        });
    }

}
