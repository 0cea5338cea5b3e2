/*
 * Loads one rewarded video through the openadsdk library, keeps the returned ad and its price, and
 * later shows it and forwards its events to a ZyGetOneAdListener. showNativeAd must run first: its
 * load callback stores the ad in mTTRewardVideoAd and sets ecpm, and show, isReadyCondition and
 * onAdDestroy all work on that stored ad. Both showNativeAd and show overwrite the shared listener
 * field, and every callback reads that field, so events go to whichever listener was passed last.
 * After onAdDestroy releases the ad and clears the field, show reports a show failure.
 */
package com.mimevio.infomercial.zy.loader.csj;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import timber.log.Timber;

/**
 * @Description: 穿山甲单个激励视频广告 获取控制器
 */
public class ZyCsjOneRewardLoad implements ZyHandlerAction {

    private static final String TAG = ZyCsjOneRewardLoad.class.getSimpleName() + ":";
    private ZyGetOneAdListener zyGetAdListener;
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Price in whole units, reported to the listener on load, on show and in the reward record. It
     * is set in onRewardVideoAdLoad, either from the bidding result or from the slot's preset
     * price.
     */
    private int ecpm;
    private ZyAdSlot adSlot;// 广告位
    /**
     * Wall-clock millis at the start of the latest showNativeAd, returned by getLoadTime.
     */
    private long loadTime;

    /**
     * Description: 展示广告
     */
    public void show(ZyGetOneAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.zyGetAdListener = zyGetAdListener;
        // 如果广告错误变成空 -- 展示
        if (mTTRewardVideoAd == null) {
            Timber.d("ZY_任务" + TAG + "流量返回,展示失败");
            // -3 marks a show attempt with no stored ad: before the load finished, after a load
            // error, or after onAdDestroy.
            this.zyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        // 显示广告
        post(new Runnable() {
            @Override
            public void run() {
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Timber.d("ZY_任务" + TAG + "广告展示");
                        // Callbacks go through the outer field rather than a captured value, so a
                        // later show call swaps in its listener for events still pending.
                        ZyCsjOneRewardLoad.this.zyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Timber.d("ZY_任务" + TAG + "广告点击");
                        ZyCsjOneRewardLoad.this.zyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        Timber.d("ZY_任务" + TAG + "广告关闭");
                        ZyCsjOneRewardLoad.this.zyGetAdListener.callAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        Timber.d("ZY_任务" + TAG + "广告播放完成");
                    }

                    @Override
                    public void onVideoError() {
                        Timber.d("ZY_任务" + TAG + "广告播放失败");
                        // A playback error after showing started is reported as show failure code
                        // -8, kept distinct from the -3 no-ad case.
                        ZyCsjOneRewardLoad.this.zyGetAdListener.callShowFail(-8, "流量返回,广告播放失败");
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        Timber.d("ZY_任务" + TAG + "激励验证 b: " + b + " i: " + i + " s: " + s + " i1: " + i1 + " s1: " + s1);
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        Timber.d("ZY_任务" + TAG + "达到激励奖励 b: " + b + " i: " + i);
                        // Only a granted reward (b true) reaches the listener; an arrival that is
                        // not granted is only logged.
                        if (!b) {
                            return;
                        }
                        // The reward record combines slot fields with ecpm as text; three of its
                        // fields are filled with the current time in millis as a string.
                        ZyCsjOneRewardLoad.this.zyGetAdListener.callRewardVerify(new ZyRewardBean(
                                String.valueOf(System.currentTimeMillis()),
                                adSlot.getUserID(),
                                String.valueOf(System.currentTimeMillis()),
                                adSlot.getCodeId(),
                                adSlot.getNetWorkId() + "",
                                adSlot.getAdId(),
                                String.valueOf(System.currentTimeMillis()),
                                adSlot.getMediaExtra(),
                                ecpm + ""));
                    }

                    @Override
                    public void onSkippedVideo() {
                        Timber.d("ZY_任务" + TAG + "广告跳过");
                    }

                });

                // Shows over the activity on top when the runnable runs, not over the Context
                // given at load.
                mTTRewardVideoAd.showRewardVideoAd(ActivityUtils.getTopActivity());
            }
        });
    }

    /**
     * Description:本地加载广告
     */
    public void showNativeAd(Context context, final ZyAdSlot adSlot, final ZyGetOneAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.zyGetAdListener = zyGetAdListener;
        MediationAdSlot mMediationAdSlot = new MediationAdSlot.Builder()
                .setBidNotify(true)
                .build();
        // Maps the ZyAdSlot onto the SDK request, with the slot's ad id becoming the SDK code id;
        // user id and media extra pass through unchanged.
        AdSlot adSlot1 = new AdSlot.Builder()
                .setMediationAdSlot(mMediationAdSlot)
                .setCodeId(adSlot.getAdId()) //广告位id
                .setOrientation(1) // 竖屏
                .setUserID(adSlot.getUserID())//用户id,必传参数
                .setMediaExtra(adSlot.getMediaExtra()) //附加参数，可选
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot1, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告错误 code: " + code + " msg: " + message);
                // Load errors pass the SDK code and message straight through, and mTTRewardVideoAd
                // is left as it was.
                ZyCsjOneRewardLoad.this.zyGetAdListener.callLoadFail(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is stored before pricing so that show and isReadyCondition can use it
                // once callLoadSuccess fires.
                mTTRewardVideoAd = ttRewardVideoAd;
                MediationBaseManager manager = mTTRewardVideoAd.getMediationManager();
                // Bidding slots take the price from the auction and write it back into the slot;
                // other slots reuse the price already on the slot. Example: bidding with a winning
                // ecpm of "12.9" gives ecpm 12 and a slot price of 12, while a non-bidding slot
                // priced 30 gives ecpm 30.
                if (adSlot.isBidding()) {
                    if (manager != null) {
                        //1. 判断是否返回price (只有竞胜的adn才会返回price)
                        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                        // An ecpm is returned only for the winning network. A null or blank value
                        // counts as 0. A decimal string such as "12.5" is truncated to an int.
                        if (showEcpm != null && showEcpm.getEcpm() != null && !StringUtils.isTrimEmpty(showEcpm.getEcpm())) {
                            // Trimming first lets padded values such as " 8.0 " parse; the cast
                            // then gives 8.
                            ecpm = (int) Double.parseDouble(showEcpm.getEcpm().trim());
                        } else {
                            ecpm = 0;
                        }
                    } else {
                        ecpm = 0;
                    }
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 流量返回 ecpm: " + ecpm);
                ZyCsjOneRewardLoad.this.zyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onRewardVideoCached() {
                // Cache events are only logged; readiness is signalled to the caller by
                // callLoadSuccess in onRewardVideoAdLoad.
                Timber.d("ZY_任务" + TAG + " 激励视频缓存 ");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Timber.d("ZY_任务" + TAG + " 激励视频缓存 有参");
            }
        });
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Description: //广告是否准备好
     */
    public boolean isReadyCondition() {
        // Delegates readiness to the mediation manager of the stored ad, so it depends on a
        // completed load.
        return mTTRewardVideoAd.getMediationManager().isReady();
    }


    /**
     * Description: 广告销毁
     */
    public void onAdDestroy() {
        if (mTTRewardVideoAd != null) {
            // Releases through the mediation manager, then nulls the field so that show reports -3
            // and a repeated call does nothing.
            mTTRewardVideoAd.getMediationManager().destroy();
            mTTRewardVideoAd = null;
        }
    }

    /**
     * Description: 获取广告位
     */
    public ZyAdSlot getZyAdSlot() {
        // The slot from the latest load, carrying any price written back by bidding.
        return adSlot;
    }
}
