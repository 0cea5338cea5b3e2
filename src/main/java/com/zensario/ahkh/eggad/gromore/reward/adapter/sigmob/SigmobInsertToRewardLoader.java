/*
 * Adapts a Sigmob interstitial ad to the mediation layer's reward-video loader contract. load runs
 * on a pool thread: it reads the slot id from the service config, builds the ad, attaches a
 * listener and requests the ad. The listener turns Sigmob events into the base class's load, show,
 * click, close and error callbacks. showAd goes through the thread pool and then post before it
 * checks readiness and shows the ad. A reward is reported as soon as the ad starts showing, using
 * the amount and name from the stored AdSlot. Two flags let load-failure and close reports fire at
 * most once per instance.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.sigmob;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class SigmobInsertToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {
    /**
     * Assigned inside load's pool task and read by isReadyCondition, showAd and the listener; it
     * stays null until that task runs.
     */
    private WindNewInterstitialAd mWindNewInterstitialAd;
    /**
     * Kept so that rewardVerify can later read the reward amount and name from this slot's
     * mediation settings.
     */
    private AdSlot mAdSlot;

    private final static String TAG = "CSJ混排 : " + SigmobInsertToRewardLoader.class.getSimpleName() + ":";

    /**
     * Starts empty so that log lines and failure messages built before the id is read still
     * concatenate without a null.
     */
    private String mPosId = "";
    private boolean isCallLoadFail = false;
    private boolean isCallLoadClose = false;

    /**
     * Sends callLoadFail only on the first call; later calls are dropped because isCallLoadFail is
     * never reset.
     */
    private void callBackFail(int code, String msg) {
        //回调失败
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, msg);
        }
    }

    /**
     * Like callBackFail, it reports the close once per instance, so repeated close events from
     * Sigmob reach the mediation layer a single time.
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
        // Both a created ad and Sigmob's own isReady are required, so any call before load's task
        // has built the ad returns not ready.
        if (mWindNewInterstitialAd != null && mWindNewInterstitialAd.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;

    }

    @Override
    public void showAd(Activity activity) {
        // The show logic is first queued on the pool and then handed to post, so it runs later and
        // not on the caller's stack. Either failed check reports callRewardVideoError, not a load
        // failure.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override

            public void run() {
                post(new Runnable() {
                    @Override

                    public void run() {
                        //播放广告的代码位置一定要在主线程，不然不触发函数
                        //检查是否加载成功,没有成功不播放
                        if (mWindNewInterstitialAd == null) {
                            Timber.d(TAG + mPosId + "-广告对象丢失");
                            callRewardVideoError();
                            return;
                        }
                        // 在广告展示前，判断广告是否已经准备好
                        if (!mWindNewInterstitialAd.isReady()) {
                            Timber.d(TAG + mPosId + "-广告对象准备中");
                            callRewardVideoError();
                            return;
                        }
                        //运行播放
                        mWindNewInterstitialAd.show(new HashMap<String, String>());
                    }
                });
            }
        });
    }

    @Override
    public void load(Context context, AdSlot adSlot,
                     MediationCustomServiceConfig mediationCustomServiceConfig) {
        // load returns at once, and results reach the mediation layer only through the listener
        // callbacks below.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override

            public void run() {
                mAdSlot = adSlot;
                //执行加载广告
                //每个自定义类都有一个getADNNetworkSlotId，这里是从代码位获取此广告代码位id
                try {
                    // If reading the id throws, the load fails with code -1 and no ad object is
                    // created, so isReadyCondition keeps reporting not ready.
                    mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();
                } catch (Exception e) {
                    //广告id捕获
                    Timber.d(TAG + mPosId + "-广告位Id错误");
                    callBackFail(-1, "fail :广告位Id错误" + mPosId);
                    return;
                }
                // The request carries the user id from MMkvUserManager and an empty option map.
                WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(mPosId, MMkvUserManager.getUserId(), new HashMap<>());
                // The field is assigned before the listener and loadAd, so the callbacks read ecpm
                // and readiness from this same object.
                mWindNewInterstitialAd = new WindNewInterstitialAd(request);
                // 设置广告监听
                mWindNewInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
                    @Override
                    public void onInterstitialAdLoadSuccess(String placementId) {
                        //广告加载成功(可能广告是空的)
                        Timber.d(TAG + mPosId + "-广告加载成功");
                        double price;
                        // The ecpm string is parsed as a decimal number, so a value such as "12.5"
                        // is accepted. A null ecpm gives -2, and a
                        // blank ecpm gives -1.
                        if (mWindNewInterstitialAd.getEcpm() != null && !StringUtils.isTrimEmpty(mWindNewInterstitialAd.getEcpm())) {
                            // A value that is not a number makes parseDouble throw here, and then
                            // neither success call below is reached.
                            price = Double.parseDouble(mWindNewInterstitialAd.getEcpm());
                        } else {
                            // For a non-null ecpm this branch is reached only when the value is
                            // trim-empty, so the 0 chosen here is always replaced by -1 on the
                            // next check.
                            price = mWindNewInterstitialAd.getEcpm() == null ? -2 : 0;
                            if (StringUtils.isTrimEmpty(mWindNewInterstitialAd.getEcpm())) {
                                price = -1;
                            }
                        }
                        Timber.d("测试数据 sigmob 插屏 混 ecpm:" + price);

                        // With client bidding the parsed price goes to the mediation layer.
                        // Otherwise plain success is reported and the price is only logged.
                        if (isClientBidding()) {
                            Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + price);
                            callLoadSuccess(price);
                        } else {
                            Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + price);
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onInterstitialAdPreLoadSuccess(String placementId) {
                        //广告服务填充成功
                        Timber.d(TAG + mPosId + "-广告服务填充成功");
                    }

                    @Override
                    public void onInterstitialAdPreLoadFail(String placementId) {
                        //广告服务填充失败 -- 不回调失败
                        Timber.d(TAG + mPosId + "-广告填充失败");
                        // A prefill failure is reported as a video error, not through
                        // callBackFail, so isCallLoadFail stays false.
                        callRewardVideoError();
                    }

                    // Starting the show sends both the show callback and the reward at once, so
                    // the reward does not wait for the ad to finish or be closed.
                    @Override
                    public void onInterstitialAdShow(String placementId) {
                        // 广告开始播放
                        Timber.d(TAG + mPosId + "-广告开始展示");
                        //广告显示回调
                        callRewardVideoAdShow();
                        //返回奖励
                        rewardVerify();
                    }

                    @Override
                    public void onInterstitialAdClicked(String placementId) {
                        Timber.d(TAG + mPosId + "-广告被用户点击");
                        //广告点击回调
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onInterstitialAdClosed(String placementId) {
                        // 广告被关闭
                        Timber.d(TAG + mPosId + "-广告关闭");
                        //广告关闭回调
                        callBackClose();
                    }

                    @Override
                    public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                        //广告加载错误
                        Timber.d(TAG + mPosId + "-广告加载失败" + windAdError.getMessage());
                        // The Sigmob code is passed through, and the placement id is appended to
                        // the message; message "x" with id "p" gives "x:p".
                        callBackFail(windAdError.getErrorCode(), windAdError.getMessage() + ":" + mPosId);
                    }

                    @Override
                    public void onInterstitialAdShowError(WindAdError windAdError, String placementId) {
                        //广告播放错误，开始播放那里播放不了时
                        Timber.d(TAG + mPosId + "-广告开始展示失败");
                        callRewardVideoError();
                    }

                });

                //广告请求
                mWindNewInterstitialAd.loadAd();
            }
        });
    }

    public boolean isClientBidding() {
        // Only bidding type 1 counts as client bidding; every other value takes the success path
        // without a price.
        return getBiddingType() == 1;
    }

    /**
     * Amount defaults to 0 and name to an empty string when the slot or its mediation slot is
     * null. The values are copied into finals because the anonymous item can only capture
     * effectively final locals.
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
                // Verification is always reported as passed; no other check is made.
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
                return null;
            }
        });

    }
}
