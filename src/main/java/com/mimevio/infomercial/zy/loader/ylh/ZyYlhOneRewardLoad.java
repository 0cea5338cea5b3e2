/*
 * Loads one rewarded video through the RewardVideoAD SDK class and forwards its events to a
 * ZyGetOneAdListener. showNativeAd stamps the load time, builds the ad with a callback and calls
 * loadAD. onADLoad fixes the price and reports success, and a later show plays the video through
 * ZyHandlerAction's post. Events fired after show go to the listener given to show, since every
 * callback reads the field when it fires. When the reward is earned, the callback packs slot data
 * and the price into a ZyRewardBean for the listener.
 */
package com.mimevio.infomercial.zy.loader.ylh;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import java.util.Map;

import timber.log.Timber;

public class ZyYlhOneRewardLoad implements ZyHandlerAction {
    private final static String TAG = ZyYlhOneRewardLoad.class.getSimpleName() + ":";
    private RewardVideoAD mRewardVideoAD;                     //广点通激励视频广告
    private ZyGetOneAdListener zyGetAdListener;         //对外广告监听
    private ZyAdSlot adSlot;

    private long loadTime;              //广告加载时间
    /**
     * Stays 0 until onADLoad sets it, so it is only meaningful after load success.
     */
    private int ecpm;                   //广告竟价结果

    public void show(ZyGetOneAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.zyGetAdListener = zyGetAdListener;
        // A null ad means no load has run or onAdDestroy has cleared it; the listener then gets -3
        // and nothing is posted.
        if (mRewardVideoAD == null) {
            Timber.d("ZY_任务" + TAG + "流量返回,展示失败");
            this.zyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAD.showAD();
            }
        });
    }

    public void showNativeAd(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + " 广告加载 posID :" + adSlot.getAdId());
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.zyGetAdListener = zyGetAdListener;
        mRewardVideoAD = new RewardVideoAD(activity, adSlot.getAdId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // A bidding slot adopts the SDK eCPM and stores it on the slot, while a fixed slot
                // reuses its own price; e.g. a fixed slot at 800 reports 800.
                if (adSlot.isBidding()) {
                    ecpm = mRewardVideoAD.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 加载成功 ecpm: " + ecpm);
                // Qualified with the outer class because the showNativeAd parameter of the same
                // name would otherwise be read, and that parameter never sees a listener later
                // passed to show.
                ZyYlhOneRewardLoad.this.zyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onVideoCached() {
                Timber.d("ZY_任务" + TAG + " 视频素材缓存成功");
            }

            @Override
            public void onADShow() {
                Timber.d("ZY_任务" + TAG + " 激励视频广告页面展示");
                // The listener is told the ad was shown here, on onADShow; onADExpose only logs.
                ZyYlhOneRewardLoad.this.zyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onADExpose() {
                Timber.d("ZY_任务" + TAG + " 激励视频广告曝光");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Timber.d("ZY_任务" + TAG + " 激励成功");
                // Each System.currentTimeMillis() call is separate, so the three time strings can
                // differ by a few milliseconds, and the price goes in as text, e.g. "800".
                ZyYlhOneRewardLoad.this.zyGetAdListener.callRewardVerify(new ZyRewardBean(System.currentTimeMillis() + "", adSlot.getUserID(), System.currentTimeMillis() + "", adSlot.getCodeId(), adSlot.getNetWorkId() + "", adSlot.getAdId(), System.currentTimeMillis() + "", adSlot.getMediaExtra(), ecpm + ""));
            }

            @Override
            public void onADClick() {
                Timber.d("ZY_任务" + TAG + " 激励视频广告被点击");
                ZyYlhOneRewardLoad.this.zyGetAdListener.callAdClick();
            }

            @Override
            public void onVideoComplete() {
                Timber.d("ZY_任务" + TAG + " 广告视频素材播放完毕");
            }

            @Override
            public void onADClose() {
                Timber.d("ZY_任务" + TAG + " 激励视频广告被关闭");
                ZyYlhOneRewardLoad.this.zyGetAdListener.callAdClose();
            }

            @Override
            public void onError(AdError adError) {
                Timber.d("ZY_任务" + TAG + " 广告出错 code: " + adError.getErrorCode() + ", msg: " + adError.getErrorMsg());
                ZyYlhOneRewardLoad.this.zyGetAdListener.callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        // 拉取广告
        mRewardVideoAD.loadAD();
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 判断广告是否准备就绪
     */
    public boolean isReadyCondition() {
        return mRewardVideoAD.isValid();
    }

    public void onAdDestroy() {
        if (mRewardVideoAD != null) {
            // Only the reference is dropped, which makes a later show report -3.
            mRewardVideoAD = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
