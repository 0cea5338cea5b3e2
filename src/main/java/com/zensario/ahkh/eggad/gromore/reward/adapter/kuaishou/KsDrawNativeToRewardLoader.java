/*
 * Adapts a Kuaishou draw (vertical video feed) ad into a GroMore custom reward video. load()
 * requests one draw ad on a pool thread, keeps the first ad returned and reports success to the
 * mediation layer, with a price only under client bidding. showAd() later moves from the pool onto
 * the handler thread, maps playback events to reward video callbacks and puts the ad view in a
 * non-cancelable dialog. Starting playback schedules a reward grant two seconds later. Load
 * failures and the close report each pass through a one-shot flag. showAd depends on load having
 * stored an ad first.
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
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class KsDrawNativeToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {
    private static final String TAG = "CSJ混排 : " + KsDrawNativeToRewardLoader.class.getSimpleName() + ":";
    /**
     * Set only in a successful onDrawAdLoad; showAd turns a null value here into an error
     * callback.
     */
    private KsDrawAd mKsDrawAd;
    /**
     * Kept so rewardVerify can read the reward amount and name from its mediation slot.
     */
    private AdSlot mAdSlot;
    /**
     * Used in log lines and failure messages. It stays at its previous value if reading the config
     * throws.
     */
    private String mPosId = "";
    /**
     * Never reset, so callLoadFail reaches the mediation layer at most once per instance, however
     * many failure paths fire.
     */
    private boolean isCallLoadFail = false;
    /**
     * One-shot guard like isCallLoadFail, but for the closed callback.
     */
    private boolean isCallLoadClose = false;


    /**
     * Every load failure path goes through here. Only the first call is forwarded and the rest are
     * dropped.
     */
    private void callBackFail(int code, String message) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, message);
        }
    }

    /**
     * Reached from the dialog close button, so repeated taps report the close only once.
     */
    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    /**
     * Reports ready without looking at mKsDrawAd. A missing ad is detected only later, in showAd.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void showAd(Activity activity) {
        // The pool task immediately posts back through HandlerAction's post, so the view and
        // dialog work runs on the handler's thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mKsDrawAd == null) {
                            Timber.d(TAG + mPosId + "-广告对象丢失");
                            callRewardVideoError();
                            return;
                        }
                        mKsDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Timber.d(TAG + mPosId + "-广告点击回调");
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdShow() {
                                Timber.d(TAG + mPosId + "-广告曝光回调");
                            }

                            @Override
                            public void onVideoPlayStart() {
                                Timber.d(TAG + mPosId + "-广告视频开始播放");
                                // Show is reported when the video starts playing; onAdShow
                                // (exposure) only logs.
                                callRewardVideoAdShow();
                                // The reward is granted 2000 ms after playback starts, whether or
                                // not playback pauses, ends or errors in that window.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rewardVerify();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void onVideoPlayPause() {
                                Timber.d(TAG + mPosId + "-广告视频暂停播放");
                            }

                            @Override
                            public void onVideoPlayResume() {
                                Timber.d(TAG + mPosId + "-广告视频恢复播放");
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                Timber.d(TAG + mPosId + "-广告视频播放结束");
                                callRewardVideoComplete();
                            }

                            @Override
                            public void onVideoPlayError() {
                                Timber.d(TAG + mPosId + "-广告视频播放出错");
                                callRewardVideoError();
                            }
                        });

                        // The view must not already have a parent, because one attached elsewhere
                        // cannot be added to the dialog's FrameLayout. A parented or null view
                        // falls through to the error branch.
                        View drawVideoView = mKsDrawAd.getDrawView(activity);
                        if (drawVideoView != null && drawVideoView.getParent() == null) {
                            try {
                                CustomDialog.build()
                                        .setCustomView(new OnBindView<CustomDialog>(R.layout.ad_show_custom) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                ImageView close = v.findViewById(R.id.close);
                                                FrameLayout frameLayout = v.findViewById(R.id.adShow);
                                                frameLayout.addView(drawVideoView);
                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The close is reported before the dialog is
                                                        // dismissed.
                                                        callBackClose();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                // The close button is made visible after 5000 ms.
                                                // Because the dialog is not cancelable, this button
                                                // is the exit this code provides.
                                                postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        close.setVisibility(View.VISIBLE);
                                                    }

                                                }, 5000);
                                            }

                                        })
                                        .setMaskColor(Color.parseColor("#4D000000"))
                                        .setCancelable(false)
                                        .show();
                            } catch (Exception e) {
                                // Any exception thrown while building or showing the dialog
                                // becomes an error callback instead of propagating out of the
                                // posted runnable.
                                Timber.d(TAG + mPosId + "-广告加载成功,播放异常");
                                callRewardVideoError();
                            }

                        } else {
                            // Covers both a null draw view and one that already has a parent.
                            Timber.d(TAG + mPosId + "-广告加载成功,获取广告对象失败");
                            callRewardVideoError();
                        }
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
                // Stored before any check so that rewardVerify can use it later, even on paths
                // that go on to fail.
                mAdSlot = adSlot;
                // A null load manager is treated as the Kuaishou SDK not being initialised and
                // fails with code -1.
                if (KsAdSDK.getLoadManager() != null) {
                    final long posId;
                    try {
                        // Reading the id and parsing it share one try block, so an exception from
                        // either is reported as a bad slot id. For example, "123456" parses to
                        // 123456L, while "abc" throws and fails with code -1 and the id in the
                        // message.
                        mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();
                        posId = Long.parseLong(mPosId);
                    } catch (Exception e) {

                        Timber.d(TAG + mPosId + "-广告位Id错误");
                        callBackFail(-1, "fail :广告位Id错误" + mPosId);
                        return;
                    }
                    // The scene for the request is built by AdvSdkUtil from the numeric slot id.
                    final KsScene scene = AdvSdkUtil.createKSSceneBuilder(posId).build();
                    KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            Timber.d(TAG + mPosId + "-广告请求失败" + i + s);
                            callBackFail(i, s);
                        }

                        @Override
                        public void onDrawAdLoad(List<KsDrawAd> list) {
                            Timber.d(TAG + mPosId + "-广告广告填充");
                            // Only the first ad is used. A null list, an empty list or a null
                            // first element is reported as no fill.
                            if (list == null || list.isEmpty() || list.get(0) == null) {
                                Timber.d(TAG + mPosId + "-广告无填充");
                                callBackFail(-1, "fail :广告无填充:" + mPosId);
                                return;
                            }

                            Timber.d(TAG + mPosId + "-开始数据返回成功");
                            mKsDrawAd = list.get(0);
                            // The extra map passed to callLoadSuccess holds the single entry key
                            // "4" with value 4.
                            Map<String, Object> map = new HashMap<>();
                            map.put("4", 4);
                            Timber.d("测试数据 快手 视频流 混 ecpm:" + mKsDrawAd.getECPM());
                            // Under client bidding the price comes from the ad's ECPM, and a
                            // negative value is clamped to 0, so -1 is sent as 0. The log line
                            // after the clamp prints the raw ECPM again, not the clamped value.
                            if (isClientBidding()) {
                                double ecpm = mKsDrawAd.getECPM();
                                Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + ecpm);
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + mKsDrawAd.getECPM());
                                callLoadSuccess(ecpm, map);
                            } else {
                                Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + mKsDrawAd.getECPM());
                                callLoadSuccess(map);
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

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> mExtraInfo) {
        // Delegates to the superclass and then only logs the outcome. No state in this class
        // changes.
        super.receiveBidResult(win, winnerPrice, loseReason, mExtraInfo);
        Timber.d(TAG + "竞价信息回传 win: " + win + " - winnerPrice : " + winnerPrice + " - loseReason: "
                + loseReason + " - extra: " + mExtraInfo);
    }

    /**
     * 检查当前是否采用客户竞价
     *
     * @return true  客户竞价  false 非客户竞价
     */
    public boolean isClientBidding() {
        // Any other bidding type makes load report success without a price.
        return getBiddingType() == 1; //1-客户竞价
    }

    private void rewardVerify() {
        // The amount and name come from the mediation slot of the stored AdSlot. They fall back to
        // 0 and "" when either the slot or its mediation slot is missing.
        final float finalAmount = mAdSlot != null && mAdSlot.getMediationAdSlot() != null
                ? mAdSlot.getMediationAdSlot().getRewardAmount()
                : 0;
        final String finalName = mAdSlot != null && mAdSlot.getMediationAdSlot() != null
                ? mAdSlot.getMediationAdSlot().getRewardName()
                : "";
        // The reward item always reports verification as passed and returns null custom data.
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
