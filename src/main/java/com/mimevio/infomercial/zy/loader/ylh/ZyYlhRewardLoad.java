/*
 * Wraps one rewarded video ad from the com.qq.e SDK behind the ZyHandlerAction contract.
 * showNativeAd builds and loads the ad, and the SDK listener forwards load, show, click, reward,
 * close and error events to whichever ZyGetAdListener the field holds at that moment. The price
 * settled at load time is kept in ecpm and repeated on the show and reward events. show() must
 * follow a load, and once onAdDestroy drops the SDK object, show() reports failure code -3.
 */
package com.mimevio.infomercial.zy.loader.ylh;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import java.util.Map;

import timber.log.Timber;

/**
 * 描述：激励视频加载类
 */
public class ZyYlhRewardLoad implements ZyHandlerAction {

    private static final String TAG = ZyYlhRewardLoad.class.getSimpleName() + ":";
    /**
     * Slot from the latest showNativeAd call; its bidding flag decides where ecpm comes from, and
     * its fields fill the reward record.
     */
    private ZyAdSlot adSlot;
    private RewardVideoAD mRewardVideoAD;
    private ZyGetAdListener zyGetAdListener;
    /**
     * Price in effect for this ad, set in onADLoad and zero until then.
     */
    private int ecpm;
    private long loadTime;

    /**
     * 广告展示
     *
     * @param zyGetAdListener 回调监听
     */
    public void show(ZyGetAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.zyGetAdListener = zyGetAdListener;
        // A null SDK object means no load was started or onAdDestroy already ran; the failure goes
        // to the listener just passed in.
        if (mRewardVideoAD == null) {
            Timber.d("ZY_任务" + TAG + "流量返回,展示失败");
            this.zyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        // 展示广告
        post(new Runnable() {
            @Override
            public void run() {
                // showAD runs inside the Runnable handed to post() from ZyHandlerAction, not
                // directly on the calling frame.
                mRewardVideoAD.showAD();
            }
        });
    }

    /**
     * 广告加载
     *
     * @param adSlot          广告请求
     * @param zyGetAdListener 回调监听
     */
    public void showNativeAd(Activity activity, ZyAdSlot adSlot, ZyGetAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + " 广告加载 posID :" + adSlot.getAdId());
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.zyGetAdListener = zyGetAdListener;
        // 回调中使用字段上的监听, show() 可能会替换它
        mRewardVideoAD = new RewardVideoAD(activity, adSlot.getAdId(), new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // Bidding slots take the price the SDK reports and write it back into the slot, so
                // later readers of getPrice see it; fixed-price slots reuse their configured
                // price. For example, getECPM of 350 on a bidding slot makes both ecpm and the
                // slot price 350.
                if (adSlot.isBidding()) {
                    ecpm = mRewardVideoAD.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 加载成功 ecpm: " + ecpm);
                ZyYlhRewardLoad.this.zyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onVideoCached() {
                Timber.d("ZY_任务" + TAG + " 视频素材缓存成功");
            }

            @Override
            public void onADShow() {
                Timber.d("ZY_任务" + TAG + " 激励视频广告页面展示");
                ZyYlhRewardLoad.this.zyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onADExpose() {
                Timber.d("ZY_任务" + TAG + " 激励视频广告曝光");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // 广告播放达到激励条件回调
                Timber.d("ZY_任务" + TAG + " 激励成功");
                // Three fields of the record are separate System.currentTimeMillis() reads, so
                // they can differ by a millisecond; ecpm is sent as its decimal string.
                ZyYlhRewardLoad.this.zyGetAdListener.callRewardVerify(new ZyRewardBean(
                        String.valueOf(System.currentTimeMillis()), adSlot.getUserID(),
                        String.valueOf(System.currentTimeMillis()), adSlot.getCodeId(),
                        adSlot.getNetWorkId() + "", adSlot.getAdId(), String.valueOf(System.currentTimeMillis()),
                        adSlot.getMediaExtra(), ecpm + ""));
            }

            @Override
            public void onADClick() {
                Timber.d("ZY_任务" + TAG + " 激励视频广告被点击");
                ZyYlhRewardLoad.this.zyGetAdListener.callAdClick();
            }

            @Override
            public void onVideoComplete() {
                Timber.d("ZY_任务" + TAG + " 广告视频素材播放完毕");
            }

            @Override
            public void onADClose() {
                Timber.d("ZY_任务" + TAG + " 激励视频广告被关闭");
                ZyYlhRewardLoad.this.zyGetAdListener.callAdClose();
            }

            @Override
            public void onError(AdError adError) {
                String message = "ZY_任务" + TAG + " 广告出错 code: " + adError.getErrorCode() + ", msg: " + adError.getErrorMsg();
                Timber.d(message);
                // Every SDK error, including one raised after loading, is reported through
                // callLoadFail.
                ZyYlhRewardLoad.this.zyGetAdListener.callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        // 广告加载
        mRewardVideoAD.loadAD();
    }

    /**
     * Stamped when showNativeAd starts a request, not when the ad arrives.
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 是否可以展示
     *
     * @return boolean
     */
    public boolean isReadyCondition() {
        // Dereferences the SDK object directly, so it needs showNativeAd to have run and
        // onAdDestroy not yet.
        return mRewardVideoAD.isValid();
    }

    /**
     * 释放资源
     */
    public void onAdDestroy() {
        if (mRewardVideoAD != null) {
            mRewardVideoAD = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

}
