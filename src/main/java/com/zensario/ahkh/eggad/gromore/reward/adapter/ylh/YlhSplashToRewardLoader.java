/*
 * Serves a full-screen splash ad from the com.qq.e SDK through GroMore's custom rewarded-video
 * loader contract. load runs on a pool thread, creates the SplashAD with its listener and fetches
 * it without showing; onADLoaded then reports success, with the eCPM as bid price under client
 * bidding. showAd, which needs a prior successful load, adds a full-screen FrameLayout to the
 * activity and shows the ad in it. The listener clears that container on dismiss or error and maps
 * presentation, click and exposure to the rewarded-video callbacks, while once-only flags keep the
 * load failure and the close from being reported twice.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.ylh;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.czhj.sdk.common.ClientMetadata;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class YlhSplashToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {


    private static final String TAG = "CSJ混排 : " + YlhSplashToRewardLoader.class.getSimpleName() + ":";

    /**
     * Network slot id read from the service config in load; stays empty if that read throws, and
     * is appended to logs and failure messages.
     */
    private String mPosId = "";
    /**
     * Once-only guards for callBackFail and callBackClose; neither is ever reset.
     */
    private boolean isCallLoadFail = false;
    private boolean isCallLoadClose = false;
    /**
     * Created in load before the fetch, so it is non-null while still loading; showAd relies on
     * isValid to refuse an ad that is not ready.
     */
    private SplashAD mSplashAD;
    private AdSlot mAdSlot;
    /**
     * Container added to the activity in showAd; the dismiss and error callbacks clear its
     * children and set it back to null.
     */
    private FrameLayout viewSplash;

    /**
     * Forwards a load failure only on the first call, so an error seen in both load and show
     * stages is reported as a load failure once.
     */
    private void callBackFail(int code, String message) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, message);
        }
    }

    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void showAd(Activity activity) {

        // Hops to the pool and then posts through HandlerAction, so the views are created on the
        // handler's thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {

                        if (mSplashAD == null) {
                            Timber.d(TAG + mPosId + "-" + "广告对象丢失");
                            callRewardVideoError();
                            return;
                        }

                        if (!mSplashAD.isValid()) {
                            Timber.d(TAG + mPosId + "-" + "广告对象准备中");
                            callRewardVideoError();
                            return;
                        }

                        try {
                            // The container fills the activity content, is added on top of the
                            // existing content, and is then handed to the SDK as the ad's parent.
                            viewSplash = new FrameLayout(activity);
                            viewSplash.setVisibility(View.VISIBLE);
                            viewSplash.setId(ClientMetadata.generateViewId());
                            viewSplash.setLayoutParams(new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                            ));
                            activity.addContentView(viewSplash, new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                            ));
                            mSplashAD.showFullScreenAd(viewSplash);
                        } catch (Exception e) {
                            Timber.d(TAG + mPosId + "-" + "广告获取展示视图失败");
                            callRewardVideoError();
                        }

                    }
                });
            }
        });
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mAdSlot = adSlot;

                // A throwing config read ends the load with code -1 before any SplashAD is
                // created.
                try {
                    mPosId = serviceConfig.getADNNetworkSlotId();
                } catch (Exception e) {
                    Timber.d(TAG + mPosId + "-" + "广告位Id错误");
                    callBackFail(-1, "fail :" + "广告位Id错误" + mPosId);
                    return;
                }

                // Assigned before fetching so onADLoaded can read the eCPM from this same field.
                mSplashAD = new SplashAD(context, mPosId, new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        // Clears the container and drops the reference before reporting the close;
                        // the null check keeps a repeated dismiss from failing.
                        Timber.d(TAG + mPosId + "-" + "广告关闭时调用");
                        if (viewSplash != null) {
                            viewSplash.removeAllViews();
                            viewSplash = null;
                        }
                        callBackClose();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // Reports both a load failure, at most once, and a video error, after the
                        // same container cleanup as a dismiss.
                        Timber.d(TAG + mPosId + "-" + "广告加载或展示过程中出错" + adError.getErrorCode() + adError.getErrorMsg());
                        if (viewSplash != null) {
                            viewSplash.removeAllViews();
                            viewSplash = null;
                        }
                        callBackFail(adError.getErrorCode(), adError.getErrorMsg() + ":" + mPosId);
                        callRewardVideoError();
                    }

                    @Override
                    public void onADPresent() {
                        Timber.d(TAG + mPosId + "-" + "广告成功展示时调用");
                        // The show is reported on presentation, while the reward is granted
                        // separately on exposure.
                        callRewardVideoAdShow();
                    }

                    @Override
                    public void onADClicked() {
                        Timber.d(TAG + mPosId + "-" + "广告被点击时调用");
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        Timber.d(TAG + mPosId + "-" + "倒计时回调");
                    }

                    @Override
                    public void onADExposure() {
                        Timber.d(TAG + mPosId + "-" + "广告曝光时调用");
                        // Exposure grants the reward at once, with no watch-time requirement.
                        rewardVerify();
                    }

                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        // Unlike the native loader there is no empty-result case here; the expiry
                        // timestamp is not used.
                        Timber.d(TAG + mPosId + "-" + "广告加载成功");
                        double ecpm = mSplashAD.getECPM();
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("10", 10);

                        Timber.d("测试数据 优量汇 开屏 混 ecpm:" + ecpm);

                        // Under client bidding the eCPM is sent as the bid price; otherwise
                        // success carries only extra. For example, an eCPM of 350.0 with bidding
                        // type 1 calls callLoadSuccess(350.0, extra).
                        if (isClientBidding()) {
                            Timber.d(TAG + mPosId + "-" + "开始数据返回成功 bid ecpm :" + ecpm);
                            callLoadSuccess(ecpm, extra);
                        } else {
                            Timber.d(TAG + mPosId + "-" + "开始数据返回成功 waf ecpm :" + ecpm);
                            callLoadSuccess(extra);
                        }
                    }
                });

                // Fetches the ad without displaying it; display waits for showAd to supply a
                // container.
                mSplashAD.fetchFullScreenAdOnly();
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The base class handles the bid outcome first; this override only logs it.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        Timber.d(TAG + "竞价信息回传 " +
                "win: " + win + " - " +
                "winnerPrice : " + winnerPrice + " - " +
                "loseReason: " + loseReason + " - " +
                "extra: " + extra);
    }

    /**
     * True when the mediation bidding type is 1; onADLoaded uses it to decide whether success
     * carries the eCPM.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Builds a reward item from the stored slot, falling back to amount 0 and an empty name when
     * the slot or its mediation part is null; the item reports verification as true and has no
     * custom data.
     */
    private void rewardVerify() {
        final float finalAmount = mAdSlot != null && mAdSlot.getMediationAdSlot() != null ? mAdSlot.getMediationAdSlot().getRewardAmount() : 0;
        final String finalName = mAdSlot != null && mAdSlot.getMediationAdSlot() != null ? mAdSlot.getMediationAdSlot().getRewardName() : "";
        Timber.d(TAG + mPosId + "-" + "rewardVerify finalAmount :" + finalAmount);
        Timber.d(TAG + mPosId + "-" + "rewardVerify finalName :" + finalName);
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
