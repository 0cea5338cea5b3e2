/*
 * Adapts a Kuaishou splash-screen ad so the mediation framework can load and show it as a rewarded
 * video. load reads the slot ID, requests the splash ad on a pool thread, keeps the result in
 * mSplashScreenAd and reports success once or failure at most once. showAd posts work to the
 * handler, wraps the ad view in a full-screen FrameLayout laid over the activity, and relays
 * click, show, skip, end and error events to the framework. A reward is granted two seconds after
 * display starts unless a skip or show error sets isRewardCancelled first. showAd depends on load
 * having stored the ad.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.czhj.sdk.common.ClientMetadata;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 快手开屏广告作为激励视频的加载器
 */
public class KsSplashToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {
    /**
     * Prefix for every log line, followed by the slot ID in most messages so one placement's log
     * can be followed.
     */
    private final static String TAG = "CSJ混排 : " + KsSplashToRewardLoader.class.getSimpleName() + ":";
    private String mPosId = "";
    private AdSlot mAdSlot;
    private KsSplashScreenAd mSplashScreenAd;//快手开屏广告对象
    /**
     * Nothing resets this flag, so at most one load failure reaches the framework for each
     * instance.
     */
    private boolean isCallLoadFail = false;//防止重复失败回调
    /**
     * Set by the first close call and never cleared, so end and skip together still produce a
     * single close event.
     */
    private boolean isCallLoadClose = false;//防止关闭回调重复
    /**
     * Written by onSkippedAd and onAdShowError and read by the delayed reward task.
     */
    private boolean isRewardCancelled = false;//跳过或显示错误后不再发放奖励

    //广告加载失败回调
    private void callBackFail(int errCode, String msg) {
        // For example, onRequestResult(0) reports "no fill" first; a later onError on the same
        // instance then only logs and reports nothing.
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(errCode, msg);
        }
    }

    //奖励广告关闭回调
    private void callBackClose() {
        // onAdShowEnd and onSkippedAd both lead here; whichever runs first triggers
        // callRewardVideoAdClosed and the other is ignored.
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    //检查广告是否就绪
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Reports ready without checking mSplashScreenAd; a missing ad is caught in showAd, which
        // then reports a video error.
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    /**
     * Overlay holding the ad view; each end path empties it and sets it to null, so the null
     * checks in the listener stop a second removal.
     */
    private FrameLayout viewSplash;

    //开屏广告展示
    @Override
    public void showAd(final Activity activity) {
        // The pool thread only forwards the work: post hands it to the handler from HandlerAction,
        // where the view is built and attached.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Reached when showAd runs before a successful load or after the load
                        // failed.
                        if (mSplashScreenAd == null) {
                            Timber.d(TAG + mPosId + "-广告对象丢失");
                            callRewardVideoError();
                        } else {
                            //开屏展示
                            View view = mSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    Timber.d(TAG + mPosId + "-广告点击");
                                    callRewardVideoAdClick();
                                }

                                /**
                                 * 广告显示错误
                                 * @param code 错误码
                                 * @param extra 更详细的错误信息
                                 */
                                @Override
                                public void onAdShowError(int code, String extra) {
                                    Timber.d(TAG + mPosId + "-广告显示错误 " + code + " extra " + extra);
                                    // Set before cleanup so that a reward task already scheduled
                                    // by onAdShowStart returns without granting anything.
                                    isRewardCancelled = true;
                                    //移除显示布局
                                    if (viewSplash != null) {
                                        viewSplash.removeAllViews();
                                        viewSplash = null;
                                    }
                                    callRewardVideoError();
                                }

                                /**
                                 * 广告展示结束
                                 */
                                @Override
                                public void onAdShowEnd() {
                                    Timber.d(TAG + mPosId + "-广告显示结束");
                                    //移除显示布局
                                    if (viewSplash != null) {
                                        viewSplash.removeAllViews();
                                        viewSplash = null;
                                    }
                                    // Completion is reported before close, and the guarded close
                                    // keeps a later skip from closing the ad again.
                                    callRewardVideoComplete();
                                    callBackClose();
                                }

                                //广告展示开始回调
                                @Override
                                public void onAdShowStart() {
                                    Timber.d(TAG + mPosId + "-广告显示开始");
                                    callRewardVideoAdShow();
                                    // The reward fires 2000 ms after the ad starts showing.
                                    // A skip or show error inside those 2 seconds stops the
                                    // reward from being sent afterwards.
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //展示2秒后发放奖励
                                            if (isRewardCancelled) {
                                                return;
                                            }
                                            rewardVerify();
                                        }
                                    }, 2000);
                                }

                                /**
                                 * 用户跳过广告
                                 */
                                @Override
                                public void onSkippedAd() {
                                    Timber.d(TAG + mPosId + "-用户跳过广告");
                                    // Cancels a reward not yet granted; after the two seconds
                                    // pass, a skip no longer takes back a reward already verified.
                                    isRewardCancelled = true;
                                    //移除显示布局
                                    if (viewSplash != null) {
                                        viewSplash.removeAllViews();
                                        viewSplash = null;
                                    }
                                    //直接回调跳过广告
                                    callRewardVideoSkippedVideo();
                                    // Skip is reported as skipped and then closed; no completion
                                    // event is sent on this path.
                                    callBackClose();
                                }

                                /**
                                 * 弹出下载合规弹窗页的回调
                                 */
                                @Override
                                public void onDownloadTipsDialogShow() {
                                    Timber.d(TAG + mPosId + "-广告显示下载合规弹窗");
                                }

                                /**
                                 * 下载合规弹窗页关闭的回调
                                 */
                                @Override
                                public void onDownloadTipsDialogDismiss() {
                                    Timber.d(TAG + mPosId + "-广告关闭下载合规弹窗");
                                }

                                /**
                                 * 下载合规弹窗页取消下载的回调
                                 */
                                @Override
                                public void onDownloadTipsDialogCancel() {
                                    Timber.d(TAG + mPosId + "-广告取消下载合规弹窗");
                                }
                            });
                            // When getView returns null no overlay is created, so viewSplash stays
                            // null and only the error is reported.
                            if (view == null) {//广告获取失败
                                Timber.d(TAG + mPosId + "-广告获取展示视图失败");
                                callRewardVideoError();
                            } else {
                                Timber.d(TAG + mPosId + "-广告获取展示");
                                // Makes the ad view fill the overlay it is added to below.
                                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                //显示层
                                viewSplash = new FrameLayout(activity);
                                viewSplash.setVisibility(View.VISIBLE);
                                // Gives the overlay a generated view ID so it does not clash with
                                // IDs already in the activity.
                                viewSplash.setId(ClientMetadata.generateViewId());
                                viewSplash.setLayoutParams(new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT));
                                // addContentView lays the overlay over the activity's existing
                                // content instead of replacing it, so removing the ad view shows
                                // the page again.
                                activity.addContentView(viewSplash, new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT));
                                //添加广告视图
                                viewSplash.addView(view);
                            }
                        }

                    }
                });
            }
        });

    }

    //开屏广告加载
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        //开始加载
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Kept so that rewardVerify can later read the reward amount and name set for this
                // slot.
                mAdSlot = adSlot;
                //检测初始化是否成功
                if (KsAdSDK.getLoadManager() != null) {
                    //获取广告位ID 尝试转换为long  转换失败认为ID有问题

                    long mPosIdLong = 0;
                    // Any ID that is not a valid long, including null, throws here; for example
                    // "12ab" fails with code -1 and the request is never sent.
                    try {
                        mPosId = serviceConfig.getADNNetworkSlotId();
                        mPosIdLong = Long.parseLong(mPosId);
                    } catch (Exception e) {
                        Timber.d(TAG + mPosId + "-广告位Id错误");
                        callBackFail(-1, "fail :广告位Id错误" + mPosId);
                        return;
                    }
                    // The parsed ID builds the scene through the shared helper, and that scene is
                    // the only input to the splash request.
                    KsScene scene = AdvSdkUtil.createKSSceneBuilder(mPosIdLong).build();
                    //快手加载开屏广告
                    KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            Timber.d(TAG + mPosId + "-广告请求失败" + code + msg);
                            callBackFail(code, msg + ":" + mPosId);
                        }

                        @Override
                        public void onRequestResult(int adNumber) {
                            Timber.d(TAG + mPosId + "-广告广告填充" + adNumber);
                            // A count of zero is treated as no fill; any other count is only
                            // logged, and success comes through onSplashScreenAdLoad.
                            if (adNumber == 0) {
                                Timber.d(TAG + mPosId + "-广告无填充" + mPosId);
                                callBackFail(-1, "fail :广告无填充:" + mPosId);
                            }
                        }

                        @Override
                        public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                            Timber.d(TAG + mPosId + "-开始数据返回成功");
                            // Stored before success is reported, so a showAd that follows the
                            // success callback finds the ad.
                            mSplashScreenAd = ksSplashScreenAd;
                            Map<String, Object> extraData = new HashMap<>();
                            // The same map is passed to both success calls below.
                            extraData.put("7", 7);
                            Timber.d("测试数据 快手 开屏 混 ecpm:" + mSplashScreenAd.getECPM());
                            // With client bidding the framework receives a price; in waterfall
                            // mode success is reported without one.
                            if (isClientBidding()) {//是客户端竞价
                                double mEcpm = ksSplashScreenAd.getECPM();
                                Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + mEcpm);
                                // For example, an eCPM of -3.0 is sent as 0, so the bid price is
                                // never negative.
                                if (mEcpm < 0) {//快手 Ecpm可能为负数  作为客户端竞价数值 小于0时置为0
                                    mEcpm = 0;
                                }
                                Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + ksSplashScreenAd.getECPM());
                                callLoadSuccess(mEcpm, extraData);
                            } else {
                                Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + ksSplashScreenAd.getECPM());
                                // No price is passed, so the price configured for this slot in the
                                // framework is used.
                                callLoadSuccess(extraData);
                            }

                        }
                    });
                } else {
                    Timber.d(TAG + mPosId + "-未初始化快手");
                    callBackFail(-1, "fail :未初始化快手");
                }
            }
        });

    }

    /**
     * Bidding信息回传
     *
     * @param isWin       是否赢得本次竞价
     * @param winnerPrice 获胜者价格
     * @param loseReason  竞败时，返回竞败的原因
     * @param extraInfo   额外信息
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extraInfo) {
        // Passes the result to the base class first, then only logs it; the adapter keeps no bid
        // state.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extraInfo);
        Timber.d(TAG + "竞价信息回传 win: " + isWin + " - winnerPrice : " + winnerPrice + " - loseReason: " + loseReason + " - extra: " + extraInfo);
    }

    //是否客户端竞价（bidding类型为1）
    public boolean isClientBidding() {
        // Bidding type 1 is treated as client bidding; every other value uses the waterfall branch
        // of load.
        return getBiddingType() == 1;
    }

    //回传激励
    private void rewardVerify() {
        //获取聚合中设置的奖励数量和奖励名称
        float rewardAmount = 0;
        String rewardName = "";
        // Amount stays 0 and name stays empty when the slot or its mediation settings are missing.
        if (mAdSlot != null && mAdSlot.getMediationAdSlot() != null) {
            rewardAmount = mAdSlot.getMediationAdSlot().getRewardAmount();
        }
        if (mAdSlot != null && mAdSlot.getMediationAdSlot() != null) {
            rewardName = mAdSlot.getMediationAdSlot().getRewardName();
        }

        // Copied into final locals so the anonymous reward item below can capture them.
        float finalRewardAmount = rewardAmount;
        String finalRewardName = rewardName;
        // The reward item always reports a verified reward with the configured amount and name,
        // and no custom data.
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public boolean rewardVerify() {
                //无服务器验证，直接传true
                return true;
            }

            @Override
            public float getAmount() {
                //返回奖励数量（float），GroMore后台配置
                return finalRewardAmount;
            }

            @Override
            public String getRewardName() {
                //返回奖励名称（String），GroMore后台配置
                return finalRewardName;
            }

            @Override
            public Map<String, Object> getCustomData() {
                //无自定义数据
                return null;
            }
        });
    }
}
