/*
 * Adapts a Baidu express native ad so that the mediation SDK can load and show it as a rewarded
 * video. load fetches the ad on a pool thread, keeps the first response, and reports either
 * success or a single failure; success carries an eCPM only under client bidding. showAd later
 * renders that stored response and, once rendering succeeds, places its view in a non-cancelable
 * dialog that is dismissed by its close button. Exposure grants the reward using the ad slot's
 * configured amount and name, and a 5-second timer reports completion. The stored response and
 * slot are shared by the load and show paths, so showAd depends on an earlier successful load.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 百度信息流 转激励视频
 */
public class BdNativeToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {

    /**
     * Common prefix for every log line, so that the output of this adapter can be filtered.
     */
    private static final String TAG = "CSJ混排 : " + BdNativeToRewardLoader.class.getSimpleName() + ":";
    /**
     * Set only by a successful load, and read by showAd; while it is null, showAd reports an error
     * instead of rendering.
     */
    private ExpressResponse mExpressResponse;

    /**
     * 请求广告所携带的参数
     */
    private AdSlot mAdSlot;
    /**
     * Starts empty, so any log or failure message written before the slot id is read shows an
     * empty id.
     */
    private String mPosId = "";
    /**
     * Guard used by callBackFail so that callLoadFail reaches the mediation SDK at most once for
     * this loader instance.
     */
    private boolean isCallLoadFail = false;
    /**
     * Guard used by callBackClose so that the closed callback is sent at most once, even if the
     * close button is tapped repeatedly.
     */
    private boolean isCallLoadClose = false;

    /**
     * Several Baidu callbacks can report failure for the same request. For example, if onNoAd
     * arrives and then onVideoDownloadFailed, only the first one is forwarded.
     */
    private void callBackFail(int errCode, String message) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(errCode, message);
        }
    }


    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }


    /**
     * Returns at once and does the request on a ThreadPoolManager task; the outcome arrives later
     * through callLoadSuccess or callBackFail.
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Saves the slot so that rewardVerify can later read the reward amount and name
                // from it.
                mAdSlot = adSlot;
                try {
                    // If reading the network slot id throws, the load fails immediately, and the
                    // message carries whatever id was stored before.
                    mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();
                } catch (Exception e) {
                    Timber.d(TAG + mPosId + "-广告位Id错误");
                    callBackFail(-1, "fail :广告位Id错误" + mPosId);
                    return;
                }
                // A new manager is created for each load, bound to the slot id that was just read.
                BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, mPosId);
                RequestParameters requestParameters = new RequestParameters.Builder()
                        .addExtra("sex", "0")
                        .build();
                mBaiduNativeManager.loadExpressAd(requestParameters,
                        new BaiduNativeManager.ExpressAdListener() {

                            @Override
                            public void onNativeLoad(List<ExpressResponse> adReponseList) {
                                Timber.d(TAG + mPosId + "-广告请求成功");
                                // A null list, an empty list or a null first entry all count as no
                                // fill, and the load fails.
                                if (adReponseList == null || adReponseList.isEmpty()||adReponseList.get(0)==null) {
                                    Timber.d(TAG + mPosId + "-广告无填充");
                                    callBackFail(-1, "fail :广告无填充:" + mPosId);
                                    return;
                                }
                                Timber.d(TAG + mPosId + "-开始数据返回成功");
                                // Only the first response is kept; any others in the list are
                                // ignored.
                                mExpressResponse = adReponseList.get(0);
                                double ecpm = -1;
                                // Reached only when the level string is non-blank.
                                if (mExpressResponse.getECPMLevel() != null && !StringUtils.isTrimEmpty(mExpressResponse.getECPMLevel())) {
                                    // The level must be a number string; a decimal such as "12.5"
                                    // is truncated.
                                    ecpm = (int) Double.parseDouble(mExpressResponse.getECPMLevel());
                                } else {
                                    if (mExpressResponse.getECPMLevel() == null) {
                                        ecpm = -2;
                                    }
                                    if (StringUtils.isTrimEmpty(mExpressResponse.getECPMLevel())) {
                                        ecpm = -1;
                                    }
                                }

                                // The same map is passed on both the bidding and the non-bidding
                                // success path.
                                Map<String, Object> extraInfo = new HashMap<>();
                                extraInfo.put("2", 2);

                                Timber.d("测试数据 百度 信息流 混 ecpm:" + ecpm);
                                // In bidding mode the parsed eCPM goes to the mediation SDK as
                                // this ad's price; otherwise success is reported without a price.
                                if (isClientBidding()) {//bid
                                    Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + ecpm);
                                    callLoadSuccess(ecpm, extraInfo);
                                } else { //waf
                                    Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + ecpm);
                                    callLoadSuccess(extraInfo);
                                }
                            }

                            @Override
                            public void onNativeFail(int reason, String message, ExpressResponse response) {
                                Timber.d(TAG + mPosId + "-广告请求失败");
                                callBackFail(reason, message + ":" + mPosId);
                            }

                            @Override
                            public void onNoAd(int reason, String message, ExpressResponse response) {
                                Timber.d(TAG + mPosId + "-无广告返回");
                                callBackFail(reason, message + ":" + mPosId);
                            }

                            @Override
                            public void onVideoDownloadSuccess() {
                                Timber.d(TAG + mPosId + "-广告素材缓存成功");
                            }

                            // A failed material cache is treated as a load failure. It reaches the
                            // SDK only if no failure has been reported yet.
                            @Override
                            public void onVideoDownloadFailed() {
                                Timber.d(TAG + mPosId + "-广告素材缓存失败");
                                callBackFail(-1, "广告物料缓存失败:" + mPosId);
                            }

                            @Override
                            public void onLpClosed() {
                                Timber.d(TAG + mPosId + "-落地页面被关闭");
                            }

                        });
            }
        });

    }

    /**
     * Must follow a successful load, because it works only on mExpressResponse. The actual work is
     * moved from a pool thread into a Runnable passed to post.
     */
    @Override
    public void showAd(Activity activity) {
        Timber.d(TAG + mPosId + "-showAd");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d(TAG + mPosId + "-showAd -run");
                        if (mExpressResponse==null) {
                            Timber.d(TAG + mPosId + "-广告对象丢失");
                            callRewardVideoError();
                            return;
                        }

                        // The response exists but is not usable yet; this is reported as a
                        // playback error and nothing is rendered.
                        if (!mExpressResponse.isAdAvailable() ) {
                            Timber.d(TAG + mPosId + "-广告对象准备中");
                            callRewardVideoError();
                            return;
                        }

                        // The listener has to be attached before render() below, because the
                        // render result arrives through its callbacks.
                        mExpressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                            @Override
                            public void onAdClick() {
                                Timber.d(TAG + mPosId + "-广告点击回调");
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdExposed() {
                                Timber.d(TAG + mPosId + "-广告曝光回调");
                                // The reward is granted on exposure, not on completion or close,
                                // so a user who closes early still receives it.
                                rewardVerify();
                            }

                            @Override
                            public void onAdRenderFail(View view, String s, int i) {
                                Timber.d(TAG + mPosId + "-渲染失败回调");
                                callRewardVideoError();
                            }

                            @Override
                            public void onAdRenderSuccess(View view, float v, float v1) {
                                // The show is reported first. If the view then turns out to be
                                // null, an error follows after the show has already been reported.
                                Timber.d(TAG + mPosId + "-渲染成功回调");
                                callRewardVideoAdShow();
                                View expressAdView = mExpressResponse.getExpressAdView();
                                if (expressAdView==null) {
                                    Timber.d(TAG + mPosId + "-广告加载成功,获取广告对象失败");
                                    callRewardVideoError();
                                    return;
                                }
                                try {
                                    Timber.d(TAG + mPosId + "-load");
                                    // setCancelable(false) keeps back presses and outside taps
                                    // from dismissing the dialog, so the close button is the only
                                    // way out.
                                    CustomDialog.build()
                                            .setCustomView(new OnBindView<CustomDialog>(R.layout.ad_show_custom) {
                                                @Override
                                                public void onBind(CustomDialog dialog, View v) {
                                                    ImageView close = v.findViewById(R.id.close);
                                                    FrameLayout adShow = v.findViewById(R.id.adShow);
                                                    // The rendered ad view is placed in the dialog
                                                    // layout's adShow container.
                                                    adShow.addView(expressAdView);
                                                    close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The closed callback is sent before dismissing, so
                                                            // the mediation SDK hears of the close even if the
                                                            // dismissal has further effects.
                                                            callBackClose();
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    // 5 秒后视为播放完成并显示关闭按钮
                                                    postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Completion is reported on the timer alone,
                                                            // whatever the ad itself did during those 5 seconds.
                                                            callRewardVideoComplete();
                                                            close.setVisibility(View.VISIBLE);
                                                        }
                                                    },5000);
                                                }
                                            })
                                            .setMaskColor(Color.parseColor("#4D000000"))
                                            .setCancelable(false)
                                            .show();
                                }catch (Exception e){
                                    // Covers exceptions thrown while building or showing the
                                    // dialog, and reports them as a playback error.
                                    Timber.d(TAG + mPosId + "-广告加载成功,播放异常");
                                    callRewardVideoError();
                                }
                            }

                            @Override
                            public void onAdUnionClick() {
                                Timber.d(TAG + mPosId + "-联盟官网点击回调");
                            }


                        });
                        // 开始渲染，结果见 onAdRenderSuccess / onAdRenderFail
                        mExpressResponse.render();
                    }
                });
            }
        });
    }

    /**
     * Reports the ad as ready without checking anything; missing or unavailable responses are
     * handled later in showAd.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason,
                                 Map<String, Object> extraInfo) {
        // The result is handed to the base class first, and is only logged here.
        super.receiveBidResult(win, winnerPrice, loseReason, extraInfo);
        Timber.d(TAG + "竞价信息回传 win: " + win + " - winnerPrice : " + winnerPrice + " - loseReason: " + loseReason + " - extra: " + extraInfo);
    }

    /**
     * True only when getBiddingType() returns 1. This decides whether load passes an eCPM to
     * callLoadSuccess.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * 奖励发放等回调
     */
    private void rewardVerify() {
        // Falls back to amount 0 and an empty name when the slot, or its mediation slot, is
        // missing.
        float rewardAmount = mAdSlot != null && mAdSlot.getMediationAdSlot() != null ? mAdSlot.getMediationAdSlot().getRewardAmount() : 0;
        String rewardName = mAdSlot != null && mAdSlot.getMediationAdSlot() != null ? mAdSlot.getMediationAdSlot().getRewardName() : "";
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public float getAmount() {
                return rewardAmount;
            }

            @Override
            public String getRewardName() {
                return rewardName;
            }

            @Override
            public Map<String, Object> getCustomData() {
                // No custom data goes with the reward.
                return null;
            }

            @Override
            public boolean rewardVerify() {
                // Verification always succeeds, so the mediation SDK treats every exposure as
                // earning the reward.
                return true;
            }
        });
    }

}
