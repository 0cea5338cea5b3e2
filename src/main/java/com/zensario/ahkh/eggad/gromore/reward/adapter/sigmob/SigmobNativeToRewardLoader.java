/*
 * Adapts a Sigmob native ad to the reward-video loader contract by showing it inside a dialog with
 * a timed reward. load runs on a pool thread, requests the ad, keeps the first item returned and
 * reports success with or without a parsed price. showAd renders that item with
 * NativeAdDemoRender, puts it in a dialog built from R.layout.ad_show_custom, and after five
 * seconds reports the reward and completion and makes the close button visible. Exposure, click
 * and error events of the rendered ad map to the base class's show, click and error callbacks. The
 * close is reported once, through callBackClose, when the close button is tapped.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.sigmob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.task.adv.tobid.NativeAdDemoRender;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SigmobNativeToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {
    /**
     * Holds the first item from onAdLoad; it stays null until a load succeeds, and showAd checks
     * it before rendering.
     */
    private WindNativeAdData mWindNativeAdData;
    /**
     * Read by rewardVerify for the reward amount and name.
     */
    private AdSlot mAdSlot;

    private final static String TAG = "CSJ混排 : " + SigmobNativeToRewardLoader.class.getSimpleName() + ":";

    private String mPosId = "";
    /**
     * Set by the first callBackFail so that a later load error cannot report a second failure.
     */
    private boolean isCallLoadFail = false;
    /**
     * Set by the first callBackClose so that repeated taps on close report the close only once.
     */
    private boolean isCallLoadClose = false;

    /**
     * Sends callLoadFail only on the first call because the flag is never cleared.
     */
    private void callBackFail(int code, String msg) {
        //回调失败
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, msg);
        }
    }

    /**
     * Reports the close only once per instance, whatever number of times the close button is
     * tapped.
     */
    private void callBackClose() {
        //广告关闭--回调
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Reports ready in every state, even before load. The only availability test is the null
        // check in showAd.
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    
    @Override
    public void showAd(Activity activity) {
        // Like the interstitial adapter, the work goes through the pool and then post. A missing
        // ad reports callRewardVideoError.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override

            public void run() {
                post(new Runnable() {
                    @Override

                    public void run() {
                        //播放广告的代码位置一定要在主线程，不然不触发函数
                        //检查是否加载成功,没有成功不播放
                        if (mWindNativeAdData == null) {
                            Timber.d(TAG + mPosId + "-广告对象丢失");
                            callRewardVideoError();
                            return;
                        }
                   
                        // The render listener maps exposure to the show callback and click to the
                        // click callback. The media listener only logs, apart from video errors.
                        View showView = new NativeAdDemoRender().getNativeAdView(activity, mWindNativeAdData, new NativeADEventListener() {
                            @Override
                            public void onAdExposed() {
                                Timber.d(TAG + mPosId + "-广告曝光");
                                //广告显示回调
                                callRewardVideoAdShow();
                            }

                            @Override
                            public void onAdClicked() {
                                Timber.d(TAG + mPosId + "-广告点击");
                                //广告点击回调
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdDetailShow() {
                                Timber.d(TAG + mPosId + "-onAdDetailShow");
                            }

                            @Override
                            public void onAdDetailDismiss() {
                                Timber.d(TAG + mPosId + "-onAdDetailDismiss");
                            }

                            @Override
                            public void onAdError(WindAdError windAdError) {
                                //广告播放错误，展示时
                                Timber.d(TAG + mPosId + "-广告展示失败");
                                // A render error is reported as a video error, not through
                                // callBackFail, so it does not set isCallLoadFail.
                                callRewardVideoError();
                            }
                        },new WindNativeAdData.NativeADMediaListener() {

                            @Override
                            public void onVideoLoad() {
                                Timber.d(TAG + mPosId + "-视频加载成功");
                            }

                            @Override
                            public void onVideoError(WindAdError windAdError) {
                                Timber.d(TAG + mPosId + "-视频播放失败");
                                // Video playback failure is also reported as a video error,
                                // separately from any render error.
                                callRewardVideoError();
                            }

                            @Override
                            public void onVideoStart() {
                                Timber.d(TAG + mPosId + "-视频开始播放");
                            }

                            @Override
                            public void onVideoPause() {
                                Timber.d(TAG + mPosId + "-视频暂停播放");
                            }

                            @Override
                            public void onVideoResume() {
                                Timber.d(TAG + mPosId + "-视频恢复播放");
                            }

                            @Override
                            public void onVideoCompleted() {
                                Timber.d(TAG + mPosId + "-视频完成播放");
                            }
                        });
                        // Building and showing the dialog is wrapped, so any exception thrown here
                        // is reported as a video error instead of escaping the posted task.
                        try {
                            CustomDialog.build()
                                    .setCustomView(new OnBindView<CustomDialog>(R.layout.ad_show_custom) {
                                        @Override
                                        public void onBind(CustomDialog dialog, View v1) {
                                            ImageView close = v1.findViewById(R.id.close);
                                            FrameLayout adShow = v1.findViewById(R.id.adShow);
                                            // Android's addView throws if the child already has a
                                            // parent, so each showView can be placed in only one
                                            // container.
                                            adShow.addView(showView);
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The close is reported before the dialog is
                                                    // dismissed, through the once-only guard.
                                                    callBackClose();
                                                    dialog.dismiss();
                                                }
                                            });
                                            // 展示 5 秒后发放奖励并显示关闭按钮
                                            postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //返回奖励
                                                    rewardVerify();
                                                    // The reward goes first, then completion, and the
                                                    // close button is made visible last; the delay is
                                                    // 1000 * 5 = 5000 ms after binding.
                                                    callRewardVideoComplete();
                                                    close.setVisibility(View.VISIBLE);

                                                }
                                            }, 1000 * 5);
                                        }
                                    }).setMaskColor(Color.parseColor("#4D000000")).show();
                        } catch (Exception e) {
                            // Reached when the dialog build or show throws; the load itself had
                            // already succeeded.
                            Timber.d(TAG + mPosId + "-广告加载成功,播放异常");
                            callRewardVideoError();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void load(Context context, AdSlot adSlot,
                     MediationCustomServiceConfig mediationCustomServiceConfig) {
        // load returns at once, and the outcome reaches the mediation layer only through the
        // native load listener.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override

            public void run() {
                mAdSlot = adSlot;
                //执行加载广告
                //每个自定义类都有一个getADNNetworkSlotId，这里是从代码位获取此广告代码位id
                try {
                    // If reading the id throws, the load fails with code -1 and mWindNativeAdData
                    // stays null, so showAd reports an error.
                    mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();
                } catch (Exception e) {
                    //广告id捕获
                    Timber.d(TAG + mPosId + "-广告位Id错误");
                    callBackFail(-1, "fail :广告位Id错误" + mPosId);
                    return;
                }
                // The request carries the user id and an empty option map. The unified ad built
                // next is kept only in a local variable, while the data item is kept in a field.
                WindNativeAdRequest request = new WindNativeAdRequest(mPosId, MMkvUserManager.getUserId(), new HashMap<>());

                //加载广告所需要的参数
                WindNativeUnifiedAd mAd = new WindNativeUnifiedAd(request);


                mAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {

                    @Override
                    public void onAdError(WindAdError windAdError, String s) {
                        Timber.d(TAG + mPosId + "-广告请求失败");
                        // The Sigmob error code is passed through, with the placement id appended
                        // to the message after a colon.
                        callBackFail(windAdError.getErrorCode(), windAdError.getMessage() + ":" + mPosId);
                    }

                    @Override
                    public void onAdLoad(List<WindNativeAdData> list, String s) {
                        Timber.d(TAG + mPosId + "-广告请求成功");
                        //返回的是广告数据的集合
                        if (list == null || list.isEmpty() || (list.get(0) == null)) {
                            Timber.d(TAG + mPosId + "-广告无填充");
                            // A null list, an empty list and a null first item all fail as no-fill
                            // with code -1.
                            callBackFail(-1, "fail :广告无填充" + ":" + mPosId);
                            return;
                        }
                        // Only the first item is kept, and any further items are ignored.
                        mWindNativeAdData = list.get(0);
                        double price = 0;
                        // The ecpm string must be a number, otherwise parsing throws.
                        // Null gives -2 and blank gives -1. The later blank check can overwrite
                        // the -2 if isTrimEmpty treats null as empty.
                        if (mWindNativeAdData.getEcpm() != null && !StringUtils.isTrimEmpty(mWindNativeAdData.getEcpm())) {
                            // The cast truncates before the value widens back to double, so "12.5"
                            // becomes 12.0. A value above Integer.MAX_VALUE clamps to it, by
                            // Java's narrowing rule.
                            price = (int) Double.parseDouble(mWindNativeAdData.getEcpm());
                        } else {
                            if (mWindNativeAdData.getEcpm() == null) {
                                price = -2;
                            }
                            // For a non-null ecpm this branch is reached only when the value is
                            // trim-empty, so the result there is -1.
                            if (StringUtils.isTrimEmpty(mWindNativeAdData.getEcpm())) {
                                price = -1;
                            }
                        }
                        Timber.d("测试数据 sigmob 信息流 混 ecpm:" + price);

                        // With client bidding the truncated price goes to the mediation layer.
                        // Otherwise plain success is reported and the price is only logged.
                        if (isClientBidding()) {
                            Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + price);
                            callLoadSuccess(price);
                        } else {
                            Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + price);
                            callLoadSuccess();
                        }
                    }
                });

                //广告请求
                mAd.loadAd(1);
            }
        });
    }


    /**
     * Only bidding type 1 is treated as client bidding.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Amount defaults to 0 and name to an empty string when the slot or its mediation slot is
     * null. Final copies let the anonymous item capture them.
     */
    private void rewardVerify() {
        //奖励校验
        float rewardAmount = 0;
        if (mAdSlot != null && mAdSlot.getMediationAdSlot() != null) {
            rewardAmount = mAdSlot.getMediationAdSlot().getRewardAmount();
        }
        String rewardName = "";
        if (mAdSlot != null && mAdSlot.getMediationAdSlot() != null) {
            rewardName = mAdSlot.getMediationAdSlot().getRewardName();
        }
        float finalRewardAmount = rewardAmount;
        String finalRewardName = rewardName;
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public boolean rewardVerify() {
                // Verification is always reported as passed, once the five-second timer has fired.
                return true;
            }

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
                // No custom data is attached to the reward.
                return null;
            }
        });

    }
}
