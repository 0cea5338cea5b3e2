/*
 * Wraps a Baidu splash ad as a custom reward-video source for the mediation SDK. load reads the
 * network slot id and builds a screen-sized SplashAd request on a pool thread. It maps each splash
 * listener event onto a reward-video callback and reports a price once the ad loads. showAd must
 * follow load: it adds a full-screen FrameLayout to the activity and shows the ad inside it.
 * Exposure is turned into a reward verification, and two guard flags let a load failure and a
 * close each reach the SDK at most once.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.czhj.sdk.common.ClientMetadata;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class BdSplashToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {

    private static final String TAG = "CSJ混排 : " + BdSplashToRewardLoader.class.getSimpleName() + ":";
    /**
     * Created in load and null until then, so showAd and isReadyCondition treat null as not ready.
     */
    private SplashAd mSplashAd;
    private String mPosId = "";
    /**
     * Container that showAd adds to the activity; dismiss and skip clear it, so a later show
     * builds a new one.
     */
    private FrameLayout viewSplash;
    /**
     * Set by the first callBackFail; later failures, such as onAdFailed after onAdCacheFailed, are
     * dropped.
     */
    private boolean isCallLoadFail = false;
    private boolean isCallLoadClose = false;
    /**
     * Kept from load so rewardVerify can read the reward amount and name.
     */
    private AdSlot mAdSlot;


    /**
     * Reports a load failure only once, whichever of the slot-id, cache or request errors comes
     * first.
     */
    private void callBackFail(int code, String fail) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, fail);
        }
    }

    /**
     * Only the first close reaches callRewardVideoAdClosed; onAdSkip clears the view without going
     * through here.
     */
    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    @Override
    public void showAd(Activity activity) {
        Timber.d(TAG + mPosId + "-showAd");
        // Runs on the pool and then hands the view work to post; a null or not-ready ad reports
        // callRewardVideoError instead of showing.
        ThreadPoolManager.getInstance().execute(() -> post(() -> {
            if (mSplashAd == null) {
                Timber.d(TAG + mPosId + "-广告对象丢失");
                callRewardVideoError();
                return;
            }
            if (!mSplashAd.isReady()) {
                Timber.d(TAG + mPosId + "-广告对象准备中");
                callRewardVideoError();
                return;
            }
            try {
                Timber.d(TAG + mPosId + "-load");
                viewSplash = new FrameLayout(activity);
                viewSplash.setVisibility(View.VISIBLE);
                viewSplash.setId(ClientMetadata.generateViewId());
                viewSplash.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The container fills the activity content area above the existing views; any
                // exception from here on ends in callRewardVideoError.
                activity.addContentView(viewSplash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mSplashAd.show(viewSplash);
            } catch (Exception e) {
                Timber.d(TAG + mPosId + "-广告获取展示视图失败");
                callRewardVideoError();
            }
        }));
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        ThreadPoolManager.getInstance().execute(() -> {
            mAdSlot = adSlot;
            try {
                // If the lookup throws, load ends through callBackFail before any SplashAd exists.
                mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();
            } catch (Exception e) {
                Timber.d(TAG + mPosId + "-广告位Id错误");
                callBackFail(-1, "fail :广告位Id错误" + mPosId);
                return;
            }
            // Width and height are passed in dp, so a 1080 px wide screen at density 3 gives 360.
            RequestParameters build = new RequestParameters.Builder().setHeight(SizeUtils.px2dp(ScreenUtils.getScreenHeight())).setWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth())).addExtra("timeout", "4200").addExtra("fetchAd", "false").build();
            // Each listener event maps to one mediation callback, and each is logged with the slot
            // id.
            mSplashAd = new SplashAd(context, mPosId, build, new SplashInteractionListener() {
                @Override
                public void onLpClosed() {
                    Timber.d(TAG + mPosId + "-广告落地页关闭");
                }

                @Override
                public void onAdPresent() {
                    Timber.d(TAG + mPosId + "-广告成功展示");
                    callRewardVideoAdShow();
                }

                @Override
                public void onAdExposed() {
                    Timber.d(TAG + mPosId + "-广告曝光成功，请使用该回调统计曝光计数");
                    // The reward is granted on exposure, not on a completed view.
                    rewardVerify();
                }

                @Override
                public void onAdDismissed() {
                    Timber.d(TAG + mPosId + "-广告关闭");
                    // Drops the child views and the reference before reporting the close.
                    if (viewSplash != null) {
                        viewSplash.removeAllViews();
                        viewSplash = null;
                    }
                    callBackClose();
                }

                @Override
                public void onAdSkip() {
                    Timber.d(TAG + mPosId + "-广告点击跳过");
                    if (viewSplash != null) {
                        viewSplash.removeAllViews();
                        viewSplash = null;
                    }
                    // A skip is reported as a skipped video, not as a close.
                    callRewardVideoSkippedVideo();
                }

                @Override
                public void onAdClick() {
                    Timber.d(TAG + mPosId + "-广告被点击");
                    callRewardVideoAdClick();
                }

                @Override
                public void onAdCacheSuccess() {
                    Timber.d(TAG + mPosId + "-广告物料缓存成功");
                    callAdVideoCache();
                }

                @Override
                public void onAdCacheFailed() {
                    Timber.d(TAG + mPosId + "-广告物料缓存失败");
                    callBackFail(-1, "广告物料缓存失败:" + mPosId);
                }

                @Override
                public void onADLoaded() {
                    Timber.d(TAG + mPosId + "-广告请求成功");
                    // Missing ecpm level gives -1, otherwise the level is parsed as the price
                    double ecpm = 0;
                    if (mSplashAd.getECPMLevel() != null && !StringUtils.isTrimEmpty(mSplashAd.getECPMLevel())) {
                        // The parsed level is cast to int, so a level of "12.7" becomes 12.0.
                        ecpm = (int) Double.parseDouble(mSplashAd.getECPMLevel());
                    }
                    if (mSplashAd.getECPMLevel() == null) {
                        ecpm = -2;
                    }
                    // Runs last, so a blank level ends at -1 whatever the earlier checks set.
                    if (StringUtils.isTrimEmpty(mSplashAd.getECPMLevel())) {
                        ecpm = -1;
                    }
                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("3", 3);
                    Timber.d("测试数据 百度 开屏 混 ecpm:" + ecpm);
                    // Only client bidding passes the price; otherwise the overload without a price
                    // is used.
                    if (isClientBidding()) {
                        //为外部竞价返回价格
                        Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + ecpm);
                        callLoadSuccess(ecpm, extraInfo);
                    } else {
                        Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + ecpm);
                        callLoadSuccess(extraInfo);
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    Timber.d(TAG + mPosId + "-广告请求失败" + error);
                    callBackFail(-1, error + ":" + mPosId);
                }
            });
            // 在使用返回的广告之前调用load进行请求广告
            mSplashAd.load();
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Ready only when load has created the ad and the SDK reports it ready.
        if (mSplashAd != null && mSplashAd.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // Keeps the base handling and only adds a log line.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        Timber.d(TAG + "竞价信息回传 win: " + win + " - winnerPrice : " + winnerPrice + " - loseReason: " + loseReason + " - extra: " + extra);
    }

    public boolean isClientBidding() {
        // True only for bidding type 1, which selects the priced callLoadSuccess in onADLoaded.
        return getBiddingType() == 1;
    }

    private void rewardVerify() {
        // Without a slot or a mediation slot, the reward falls back to amount 0 and an empty name.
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
                return null;
            }

            @Override
            public boolean rewardVerify() {
                // Verification always succeeds, so every exposure counts as rewarded.
                return true;
            }
        });
    }
}
