/*
 * Loads a rewarded video through TTAdSdk, keeps the loaded TTRewardVideoAd, and later plays it on
 * the top activity while passing its events to a ZyGetAdListener. showNativeAd must run first. It
 * records the load time, slot and listener, and on load it stores the ad, settles the ecpm and
 * reports callLoadSuccess. show then replaces the listener, attaches the interaction listener and
 * starts playback inside a Runnable given to post. Every callback reads the shared zyGetAdListener
 * field when it fires. onAdDestroy releases the ad, so a later show fails with -3.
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
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import timber.log.Timber;

/**
 * <p>描述:穿山甲 激励视频 广告 </p>
 */

public class ZyCsjRewardLoad implements ZyHandlerAction {
    private final static String TAG = ZyCsjRewardLoad.class.getSimpleName() + ":";
    /**
     * 广告数据
     */
    private ZyAdSlot adSlot;
    /**
     * 广告加载 回调
     */
    private ZyGetAdListener zyGetAdListener;
    /**
     * 穿山甲 App 激励视频 广告实例
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * 加载广告时间
     */
    private long loadTime;

    /**
     * Price reported with the show event and in the reward bean. It stays 0 until
     * onRewardVideoAdLoad sets it.
     */
    private int ecpm;//最高价格

    /**
     * 广告展示
     */
    public void show(ZyGetAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        // Events from this point go to this listener, even if the load used a different one.
        this.zyGetAdListener = zyGetAdListener;
        if (mTTRewardVideoAd == null) {
            Timber.d("ZY_任务" + TAG + "流量返回,展示失败");
            // -3 covers a load that never succeeded as well as a call after onAdDestroy.
            this.zyGetAdListener.callShowFail(-3, "流量返回,展示失败");//激励视频广告展示失败
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                // The listener is attached before showRewardVideoAd so that the first onAdShow is
                // not missed.
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Timber.d("ZY_任务" + TAG + "广告展示");
                        ZyCsjRewardLoad.this.zyGetAdListener.callAdShow(ecpm);//激励视频广告展示成功
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Timber.d("ZY_任务" + TAG + "广告点击");
                        ZyCsjRewardLoad.this.zyGetAdListener.callAdClick();//激励视频广告点击
                    }

                    @Override
                    public void onAdClose() {
                        Timber.d("ZY_任务" + TAG + "广告关闭");
                        ZyCsjRewardLoad.this.zyGetAdListener.callAdClose();//激励视频广告关闭
                    }

                    @Override
                    public void onVideoComplete() {
                        Timber.d("ZY_任务" + TAG + "广告播放完成");
                    }

                    @Override
                    public void onVideoError() {
                        Timber.d("ZY_任务" + TAG + "广告播放失败");
                        // Playback errors are reported as a show failure with code -8, not as a
                        // load failure.
                        ZyCsjRewardLoad.this.zyGetAdListener.callShowFail(-8, "流量返回,广告播放失败");//激励视频广告播放失败
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        Timber.d("ZY_任务" + TAG + "激励验证" + " b: " + b + " i: " + i + " s: " + s + " i1: " + i1 + " s1: " + s1);
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        Timber.d("ZY_任务" + TAG + "达到激励奖励" + " b: " + b + " i: " + i);
                        // The reward is passed on only when the SDK flags it as valid. Otherwise
                        // it is only logged.
                        if (!b) {
                            return;
                        }
                        // System.currentTimeMillis is read three separate times, so those three
                        // fields can differ by a few milliseconds. The ecpm is passed as a decimal
                        // string, for example "300".
                        ZyCsjRewardLoad.this.zyGetAdListener.callRewardVerify(new ZyRewardBean(String.valueOf(System.currentTimeMillis()), adSlot.getUserID()//激励奖励发放
                                , String.valueOf(System.currentTimeMillis())
                                , adSlot.getCodeId(), adSlot.getNetWorkId() + "", adSlot.getAdId()
                                , String.valueOf(System.currentTimeMillis()), adSlot.getMediaExtra(), ecpm + ""));
                    }

                    @Override
                    public void onSkippedVideo() {
                        Timber.d("ZY_任务" + TAG + "广告跳过");
                    }
                });
                mTTRewardVideoAd.showRewardVideoAd(ActivityUtils.getTopActivity());
            }
        });
    }

    /**
     * 广告获取
     */
    public void showNativeAd(Context mContext, ZyAdSlot adSlot, ZyGetAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        // Taken before the request is sent, so getLoadTime tells the caller how old the request
        // is, not how old the loaded ad is.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.zyGetAdListener = zyGetAdListener;
        MediationAdSlot mMediationAdSlot = new MediationAdSlot.Builder().setBidNotify(true)
                .build();
        // The SDK code id comes from adSlot.getAdId(). getCodeId() is used only in the reward
        // bean.
        AdSlot adSlotTt = new AdSlot.Builder().setMediationAdSlot(mMediationAdSlot)
                .setCodeId(adSlot.getAdId())
                .setOrientation(1)
                .setUserID(adSlot.getUserID())
                .setMediaExtra(adSlot.getMediaExtra())
                .build();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        //加载激励视频广告
        //使用广告位ID加载广告
        mTTAdNative.loadRewardVideoAd(adSlotTt, new TTAdNative.RewardVideoAdListener() {

            //请求广告出错时回调。
            //参数: code - 错误码, message - 错误描述信息。
            @Override
            public void onError(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告错误" + " code: " + code + " msg: " + message);
                // The SDK code and message are forwarded unchanged. The cache callbacks below only
                // log and never notify the listener.
                ZyCsjRewardLoad.this.zyGetAdListener.callLoadFail(code, message);//激励视频广告加载失败
            }

            //视频资源缓存成功的回调
            @Override
            public void onRewardVideoCached() {
                Timber.d("ZY_任务" + TAG + " 激励视频缓存 ");
            }

            //视频资源缓存成功的回调
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Timber.d("ZY_任务" + TAG + " 激励视频缓存 有参");
            }

            //视频广告加载完成的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored before pricing so that show and isReadyCondition can use it once
                // callLoadSuccess fires.
                mTTRewardVideoAd = ad;
                MediationBaseManager mediationManager = mTTRewardVideoAd.getMediationManager();
                // For a bidding slot the price comes from getShowEcpm and is written back to the
                // slot. A missing manager, missing info or blank string gives 0. A decimal value
                // like "12.5" is truncated to 12.
                if (adSlot.isBidding()) {
                    if (mediationManager != null) {
                        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                        if (showEcpm != null && showEcpm.getEcpm() != null && !StringUtils.isTrimEmpty(showEcpm.getEcpm())) {
                            ecpm = (int) Double.parseDouble(showEcpm.getEcpm().trim());
                        } else
                            ecpm = 0;
                    } else ecpm = 0;
                    // Writing the price back lets later readers of getZyAdSlot see the bid price.
                    adSlot.setPrice(ecpm);
                } else ecpm = adSlot.getPrice();//获取价格
                Timber.d("ZY_任务" + TAG + " 流量返回 ecpm: " + ecpm);
                // This is the only success signal. It fires on load, not on caching.
                ZyCsjRewardLoad.this.zyGetAdListener.callLoadSuccess(ecpm);//激励视频广告加载成功
            }
        });
    }

    /**
     * Time in milliseconds since the epoch, taken at the start of the last showNativeAd call.
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Precondition: an ad must have been loaded and not yet destroyed. The answer comes from the
     * mediation manager's isReady.
     */
    public boolean isReadyCondition() {
        return mTTRewardVideoAd.getMediationManager().isReady();
    }

    /**
     * 激励视频广告 主动销毁方法
     */
    public void onAdDestroy() {
        if (mTTRewardVideoAd != null) {//销毁广告
            mTTRewardVideoAd.getMediationManager().destroy();
            // Clearing the field makes a repeated onAdDestroy do nothing, and makes show report
            // -3.
            mTTRewardVideoAd = null;
        }
    }

    /**
     * Holds the slot from the last showNativeAd call, including any bid price written back on
     * load.
     */
    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
