/*
 * Adapts a Kuaishou interstitial ad so it can fill a GroMore custom reward-video slot. load runs
 * on a pool thread, turns the configured network slot id into a numeric position, requests
 * interstitials, and reports either success (with an eCPM price under client bidding) or at most
 * one failure. showAd goes from a pool thread through post, attaches an interaction listener to
 * the loaded ad and shows it, translating each Kuaishou event into a reward-video callback.
 * mKsInterstitialAd and mAdSlot are written by load and read by showAd, so a successful load must
 * come first.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 快手插屏当作 激励广告渲染
 */
public class KsInsertToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {

    private static final String TAG = "CSJ混排 : " + KsInsertToRewardLoader.class.getSimpleName() + ":";
    /**
     * Stays empty until load reads the slot config, so any log written before that point shows no
     * id.
     */
    private String mPosId = "";
    private KsInterstitialAd mKsInterstitialAd;
    private AdSlot mAdSlot;

    /**
     * Neither flag is ever reset, so one loader instance reports at most one load failure and at
     * most one close.
     */
    private boolean isCallLoadFail = false;
    private boolean isCallLoadClose = false;

    /**
     * Several listener paths can fail the same request, for example a zero fill count followed by
     * an empty list; only the first one reaches callLoadFail.
     */
    private void callBackFail(int code, String msg) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, msg);
        }
    }

    /**
     * Guards against onPageDismiss firing more than once, which would otherwise report repeated
     * closes.
     */
    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    /**
     * Reports ready whether or not an ad has loaded; showAd handles the missing-ad case itself.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void showAd(Activity activity) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {

                        // This is null when load never succeeded, so an error is reported instead
                        // of a NullPointerException being thrown.
                        if (mKsInterstitialAd == null) {
                            Timber.d(TAG + mPosId + "-广告对象丢失");
                            callRewardVideoError();
                            return;
                        }
                        mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Timber.d(TAG + mPosId + "-广告点击");
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdShow() {
                                Timber.d(TAG + mPosId + "-广告曝光");
                                // Exposure is treated as earning the reward, so the reward is
                                // verified when the ad shows, not when playback completes.
                                rewardVerify();
                            }

                            @Override
                            public void onAdClosed() {
                                // Only logs; the close is reported from onPageDismiss through
                                // callBackClose.
                                Timber.d(TAG + mPosId + "-用户点击关闭按钮");
                            }

                            @Override
                            public void onPageDismiss() {
                                Timber.d(TAG + mPosId + "-广告关闭");
                                callBackClose();
                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) {
                                Timber.d(TAG + mPosId + "-广告播放出错");
                                callRewardVideoError();
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                Timber.d(TAG + mPosId + "-广告播放完成");
                                callRewardVideoComplete();
                            }

                            @Override
                            public void onVideoPlayStart() {
                                Timber.d(TAG + mPosId + "-广告播放开始");
                                // Video start, rather than onAdShow, is what GroMore sees as the
                                // ad being shown.
                                callRewardVideoAdShow();
                            }

                            @Override
                            public void onSkippedAd() {
                                Timber.d(TAG + mPosId + "-广告播放跳过");
                                callRewardVideoSkippedVideo();
                            }
                        });
                        // Shown with a default play config and no custom options.
                        mKsInterstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());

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
                // Stored before the init check so rewardVerify can read the reward settings even
                // if this load fails.
                mAdSlot = adSlot;
                // A null load manager is taken to mean the Kuaishou SDK is not initialized, so the
                // request fails with -1.
                if (KsAdSDK.getLoadManager() == null) {
                    Timber.d(TAG + mPosId + "-未初始化快手");
                    callBackFail(-1, "fail :未初始化快手");
                    return;
                }

                long pid;
                try {
                    mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();
                    // A non-numeric id such as "abc", or a null id, throws NumberFormatException;
                    // a null config throws NullPointerException. Both are caught below and
                    // reported as a bad slot id.
                    pid = Long.parseLong(mPosId);
                } catch (Exception e) {
                    Timber.d(TAG + mPosId + "-广告位Id错误");
                    callBackFail(-1, "fail :广告位Id错误" + mPosId);
                    return;
                }
                // The numeric position id is built into the scene used for the request.
                KsScene.Builder builder = AdvSdkUtil.createKSSceneBuilder(pid);
                KsScene scene = builder.build();
                KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Timber.d(TAG + mPosId + "-广告请求失败" + code + msg);
                        callBackFail(code, msg + ":" + mPosId);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        Timber.d(TAG + mPosId + "-广告请求填充个数 " + adNumber);
                        // A zero fill fails the load here; if onInterstitialAdLoad then also sees
                        // an empty list, the flag suppresses a second failure.
                        if (adNumber == 0) {
                            Timber.d(TAG + mPosId + "-广告无填充");
                            callBackFail(-1, "fail :广告无填充:" + mPosId);
                        }
                    }

                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                        Timber.d(TAG + mPosId + "-广告请求成功 ");
                        // Guards against null or empty results so that list.get(0) below cannot
                        // throw.
                        if (list == null || list.isEmpty()) {
                            Timber.d(TAG + mPosId + "-广告请求成功 未返回广告对象 ");
                            callBackFail(-1, "广告请求成功 未返回广告对象:" + mPosId);
                            return;
                        }

                        // 广告请求成功回调 如果成功广告对象应该不能为空
                        mKsInterstitialAd = list.get(0);
                        // The same placeholder map is passed on both success paths.
                        Map<String, Object> extraData = new HashMap<>();
                        extraData.put("5", 5);

                        Timber.d("测试数据 快手 插屏 混 ecpm:" + mKsInterstitialAd.getECPM());

                        // Under client bidding the ad's own eCPM is reported as its bid price.
                        if (isClientBidding()) {
                            double gmCPM = mKsInterstitialAd.getECPM();
                            Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + gmCPM);
                            // A negative eCPM is clamped: -1 becomes 0 before callLoadSuccess,
                            // while 250 passes through unchanged.
                            if (gmCPM < 0) {
                                gmCPM = 0;
                            }
                            Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + mKsInterstitialAd.getECPM());
                            callLoadSuccess(gmCPM, extraData);
                        } else {
                            Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + mKsInterstitialAd.getECPM());
                            // Waterfall path: success is reported without any price.
                            callLoadSuccess(extraData);
                        }
                    }

                });
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraData) {
        // Keeps the base class's bid-result handling and only adds logging.
        super.receiveBidResult(win, winnerPrice, loseReason, extraData);
        Timber.d(TAG + "竞价信息回传 win: " + win + " - winnerPrice : " + winnerPrice + " - loseReason: " + loseReason + " - extra: " + extraData);
    }

    /**
     * 是否是客户端竞价
     */
    public boolean isClientBidding() {
        // A bidding type of 1 is the value treated as client bidding.
        return getBiddingType() == 1;
    }


    /**
     * Reads the reward amount and name from the slot's mediation settings, falling back to 0 and
     * an empty name when the slot or its mediation part is missing.
     */
    private void rewardVerify() {
        float rewardAmount = 0;
        if (mAdSlot != null && mAdSlot.getMediationAdSlot() != null) {
            rewardAmount = mAdSlot.getMediationAdSlot().getRewardAmount();
        }

        String rewardName = "";
        if (mAdSlot != null && mAdSlot.getMediationAdSlot() != null) {
            rewardName = mAdSlot.getMediationAdSlot().getRewardName();
        }

        // Copied into effectively final locals so the anonymous reward item can capture them.
        float finalRewardAmount = rewardAmount;
        String finalRewardName = rewardName;
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public float getAmount() {
                return finalRewardAmount;
            }

            @Override
            public String getRewardName() {
                return finalRewardName;
            }

            @Override
            public Map<String, Object> getCustomData() {
                // No custom reward data is supplied.
                return null;
            }

            @Override
            public boolean rewardVerify() {
                // Always reports verified, so every exposure grants the reward.
                return true;
            }
        });
    }


}
