/*
 * Adapts a Kuaishou feed ad so the mediation layer can treat it as a rewarded video. load parses
 * the slot id, requests feed ads on a pool thread, keeps the first ad and reports success, with a
 * price only when client bidding is on. showAd renders that ad into a non-cancelable dialog and
 * turns its callbacks into rewarded-video events. The reward is granted 2 seconds after exposure,
 * and completion is reported after 5 seconds, when the close button appears. mKsFeedAd and mAdSlot
 * are written by load and read later by showAd and rewardVerify, so load must succeed before
 * showAd can display anything.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 快手信息流广告以激励视频形式展示
 */
public class KsNativeToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {

    /**
     * Prefix for every log line in this class, followed by the slot id and an event text.
     */
    private static final String TAG = "CSJ混排 : " + KsNativeToRewardLoader.class.getSimpleName() + ":";
    /**
     * Stays empty until load reads it from the service config, so log lines written before that
     * carry no id.
     */
    private String mPosId = "";

    /**
     * First ad of the last successful load; showAd reports an error when it is still null.
     */
    private KsFeedAd mKsFeedAd;
    /**
     * Saved by load so that rewardVerify can read the reward amount and name later.
     */
    private AdSlot mAdSlot;
    private boolean isCallLoadFail = false;//是否已经广告加载失败回调
    private boolean isCallLoadClose = false;//是否已经调用了关闭回调

    /**
     * Neither flag is reset in this class, so each instance reports at most one load failure;
     * later failures are only logged.
     */
    private void callBackFail(int code, String msg) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, msg);
        }
    }

    /**
     * The close button can be tapped more than once, but this guard reports the close to mediation
     * only once per instance.
     */
    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    /**
     * 用于判断当前广告是否为有效广告
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Reports ready even if no ad is held; showAd covers that case by calling
        // callRewardVideoError.
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void showAd(Activity activity) {
        // Starts on the pool thread, then hands the rendering and dialog work to post from
        // HandlerAction.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is null when load failed or never ran, so no listener or
                        // render is attempted.
                        if (null == mKsFeedAd) {
                            Timber.d(TAG + mPosId + "-广告对象丢失");
                            callRewardVideoError();
                            return;
                        }
                        mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Timber.d(TAG + mPosId + "-广告点击回调");
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdShow() {
                                Timber.d(TAG + mPosId + "-广告曝光回调");
                                callRewardVideoAdShow();
                                // Reward is verified 2000 ms after exposure, before the 5000 ms
                                // completion that shows the close button, so the reward does not
                                // depend on the user closing the dialog.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rewardVerify();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void onDislikeClicked() {
                                Timber.d(TAG + mPosId + "-广告不喜欢回调");
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                                Timber.d(TAG + mPosId + "-广告展示下载合规弹窗");
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                Timber.d(TAG + mPosId + "-广告关闭下载合规弹窗");
                            }
                        });
                        // Uses the default video play settings from an empty builder.
                        mKsFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().build());
                        // 渲染成功后放入弹窗中展示
                        mKsFeedAd.render(new KsFeedAd.AdRenderListener() {
                            @Override
                            public void onAdRenderSuccess(View view) {
                                Timber.d(TAG + mPosId + "-广告加载");
                                // The view shown is taken from getFeedView with the caller's
                                // activity; a null result falls through to the error branch below.
                                View showView = mKsFeedAd.getFeedView(activity);
                                if (null != showView) {
                                    try {
                                        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(com.zensario.ahkh.R.layout.ad_show_custom) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                ImageView close = v.findViewById(com.zensario.ahkh.R.id.close);
                                                FrameLayout frameLayout = v.findViewById(com.zensario.ahkh.R.id.adShow);
                                                // The ad view is placed into the layout's adShow
                                                // container inside the dialog.
                                                frameLayout.addView(showView);
                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Close goes through the guarded callback before the
                                                        // dialog is dismissed, so mediation hears of it only
                                                        // once.
                                                        KsNativeToRewardLoader.this.callBackClose();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                // 5秒后视为播放完成并显示关闭按钮
                                                postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The only shown place that makes the close button
                                                        // visible, so the user cannot close the dialog for
                                                        // the first 5 seconds; completion is reported at the
                                                        // same moment.
                                                        KsNativeToRewardLoader.this.callRewardVideoComplete();
                                                        close.setVisibility(View.VISIBLE);
                                                    }
                                                }, 5000);
                                            }
                                        }).setMaskColor(Color.parseColor("#4D000000")).setCancelable(false).show();
                                    } catch (Exception e) {
                                        // Any exception while building or showing the dialog is
                                        // reported as a playback error instead of being thrown.
                                        Timber.d(TAG + mPosId + "-广告加载成功,播放异常");
                                        callRewardVideoError();
                                    }
                                } else {
                                    Timber.d(TAG + mPosId + "-广告加载成功,获取广告对象失败");
                                    callRewardVideoError();
                                }
                            }

                            @Override
                            public void onAdRenderFailed(int i, String s) {
                                Timber.d(TAG + mPosId + "-onAdRenderFailed" + i + s);
                                // Render failure reports a playback error; the code and message
                                // are only logged.
                                callRewardVideoError();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // Loading runs on a pool thread, and results arrive through the SDK listener below.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Stored before the SDK check so that the reward info is available even when the
                // load later fails.
                mAdSlot = adSlot;
                if (null != KsAdSDK.getLoadManager()) {
                    long longPostId;
                    try {
                        // The network slot id must parse as a long; a null or non-numeric id such
                        // as "abc" throws, and the load fails with code -1.
                        mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();
                        longPostId = Long.parseLong(mPosId);
                    } catch (Exception e) {
                        Timber.d(TAG + mPosId + "-广告位Id错误");
                        callBackFail(-1, "fail :广告位Id错误" + mPosId);
                        return;
                    }
                    // The scene is built from the numeric slot id by the shared Kuaishou helper.
                    KsScene scene = AdvSdkUtil.createKSSceneBuilder(longPostId).build();
                    KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            Timber.d(TAG + mPosId + "-广告请求失败" + code + msg);
                            callBackFail(code, msg);
                        }

                        @Override
                        public void onFeedAdLoad(List<KsFeedAd> adList) {
                            Timber.d(TAG + mPosId + "-广告广告填充");
                            // A null list, an empty list or a null first entry all count as no
                            // fill and fail with code -1.
                            if (null == adList || adList.isEmpty() || adList.get(0) == null) {
                                Timber.d(TAG + mPosId + "-广告无填充");
                                callBackFail(-1, "fail :广告无填充:" + mPosId);
                                return;
                            }
                            Timber.d(TAG + mPosId + "-开始数据返回成功");
                            // Only the first ad is kept; any further entries in the list are
                            // ignored.
                            mKsFeedAd = adList.get(0);
                            Map<String, Object> mWlMap = new HashMap<>();
                            // This map is passed as the extra data with both kinds of success
                            // call.
                            mWlMap.put("6", 6);
                            Timber.d("测试数据 快手 信息流 混 ecpm:" + mKsFeedAd.getECPM());
                            //竞价时带上ecpm回传
                            if (isClientBidding()) {
                                double ecpm = mKsFeedAd.getECPM();

                                Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + ecpm);
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + mKsFeedAd.getECPM());
                                callLoadSuccess(ecpm, mWlMap);
                            } else {
                                Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + mKsFeedAd.getECPM());
                                callLoadSuccess(mWlMap);
                            }
                        }
                    });
                } else {
                    // Without a load manager no request is made, and the load fails with code -1.
                    Timber.d(TAG + mPosId + "-未初始化快手");
                    callBackFail(-1, "fail :未初始化快手");
                }

            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extraData) {
        // The parent handling runs first; this override only adds a log of the bid outcome.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extraData);
        Timber.d(TAG + "竞价信息回传 win: " + isWin + " - winnerPrice : " + winnerPrice + " - loseReason: " + loseReason + " - extra: " + extraData);
    }


    /**
     * True only when getBiddingType returns 1; load uses it to choose between success with a price
     * and success without one.
     */
    public boolean isClientBidding() {return getBiddingType() == 1;}

    /**
     * 广告奖励·验证
     */
    private void rewardVerify(){
        // Defaults of 0 and "" are used when the slot or its mediation slot is missing.
        float rewardAmount = 0;
        String rewardName = "";
        if (null != mAdSlot &&null!=mAdSlot.getMediationAdSlot()){
            rewardAmount = mAdSlot.getMediationAdSlot().getRewardAmount();
        }
        if (null != mAdSlot &&null!=mAdSlot.getMediationAdSlot()){
            rewardName = mAdSlot.getMediationAdSlot().getRewardName();
        }
        final float finalAmount = rewardAmount;
        final String finalName = rewardName;
        // The reward item returns the captured amount and name and has no custom data.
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
                // Always reports the reward as verified, with no server-side check in this code.
                return true;
            }
        });
    }
}
