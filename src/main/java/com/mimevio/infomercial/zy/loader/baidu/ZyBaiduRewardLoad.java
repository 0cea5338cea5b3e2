/*
 * Loads and plays a rewarded video ad through the ad SDK and forwards its events to a
 * ZyGetAdListener. showNativeAd must come first. It records the load time, stores the slot and
 * listener, builds a RewardVideoAd with the user ID, bid floor and request parameters, and starts
 * the load. The SDK listener then sets the ecpm and reports whether the load succeeded or failed.
 * On a verified reward it sends a ZyRewardBean built from the slot. show plays the loaded ad, and
 * onAdDestroy drops the reference to it.
 */
package com.mimevio.infomercial.zy.loader.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduRewardLoad implements ZyHandlerAction {

    private static final String TAG = ZyBaiduRewardLoad.class.getSimpleName() + ":";

    private RewardVideoAd mRewardVideoAd;

    private long loadTime;

    private ZyAdSlot adSlot;

    /**
     * Both show and showNativeAd reassign this field. The SDK listener reads it at each event, so
     * the most recently passed listener receives show, click, close and reward events.
     */
    private ZyGetAdListener zyGetAdListener;

    /**
     * Stays 0 until onAdLoaded sets it. Both callAdShow and the reward bean use this value.
     */
    private int ecpm;

    public void show(ZyGetAdListener getAdListener) {

        Timber.d("ZY_" + "任务" + TAG + "广告展示");

        zyGetAdListener = getAdListener;

        // Only the ad reference is checked here, since no container is involved. A load that never
        // started, or an ad already dropped, gives code -3.
        if (mRewardVideoAd == null) {
            Timber.d("ZY_" + "任务" + TAG + "没有广告");
            zyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.show();
            }
        });

    }

    public void showNativeAd(Context context, ZyAdSlot zyAdSlot, ZyGetAdListener getAdListener) {

        Timber.d("ZY_" + "任务" + TAG + " 广告加载" + " posID :" + zyAdSlot.getAdId());

        loadTime = System.currentTimeMillis();

        adSlot = zyAdSlot;

        zyGetAdListener = getAdListener;

        RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {

                Timber.d("ZY_" + "任务" + TAG + "广告展示");

                zyGetAdListener.callAdShow(ecpm);//广告展示
            }

            @Override
            public void onAdClick() {

                Timber.d("ZY_" + "任务" + TAG + "广告被点击");

                zyGetAdListener.callAdClick();//广告被点击

            }

            @Override
            public void onAdClose(float playScale) {

                // The play progress is only logged. The close event is passed on without it.
                Timber.d("ZY_" + "任务" + TAG + "广告关闭 播放进度：" + playScale);

                zyGetAdListener.callAdClose();//广告关闭
            }

            @Override
            public void onAdFailed(String reason) {

                Timber.d("ZY_" + "任务" + TAG + "广告加载失败 reason：" + reason);

                zyGetAdListener.callLoadFail(-6, reason);
            }

            @Override
            public void onVideoDownloadSuccess() {
                Timber.d("ZY_" + "任务" + TAG + "视频物料缓存成功");
            }

            @Override
            public void onVideoDownloadFailed() {

                Timber.d("ZY_" + "任务" + TAG + "视频物料缓存失败");

                // A failed video download is reported as a load failure. Its code, -7, keeps it
                // apart from -6, which is used when the request fails.
                zyGetAdListener.callLoadFail(-7, "视频物料缓存失败");
            }

            @Override
            public void playCompletion() {
                Timber.d("ZY_" + "任务" + TAG + "播放完成");
            }

            @Override
            public void onAdLoaded() {

                // A bidding slot parses the ad's eCPM level and cuts it toward zero ("88.9"
                // becomes 88), then stores it back into the slot as its price. Any other slot uses
                // its preset price.
                if (zyAdSlot.isBidding()) {
                    // A blank level becomes 0; a non-numeric one makes parsing throw
                    // NumberFormatException.
                    if (GeneralUtils.isTrimEmpty(mRewardVideoAd.getECPMLevel())) {
                        ecpm = 0;
                    } else {
                        ecpm = (int) Double.parseDouble(mRewardVideoAd.getECPMLevel());
                    }
                    zyAdSlot.setPrice(ecpm);
                } else {
                    ecpm = zyAdSlot.getPrice();
                }

                Timber.d("ZY_" + "任务" + TAG + "广告加载成功 ecpm: " + ecpm);

                zyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onAdSkip(float playScale) {
                Timber.d("ZY_" + "任务" + TAG + "广告 视频跳过 进度: " + playScale);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {

                // The reward bean is sent only when rewardVerify is true; the flag itself is
                // not passed on.
                Timber.d("ZY_" + "任务" + TAG + "广告 激励视频奖励 是否奖励: " + (rewardVerify ? "是" : "否"));

                if (!rewardVerify) {
                    return;
                }

                // The bean is built from the slot's user ID, code ID, network ID, ad ID and media
                // extra, plus the ecpm. Three of its arguments read the clock separately, so they
                // can differ by a millisecond. The network ID and ecpm are turned into strings by
                // concatenating them with an empty string.
                zyGetAdListener.callRewardVerify(new ZyRewardBean(String.valueOf(System.currentTimeMillis()), zyAdSlot.getUserID(), String.valueOf(System.currentTimeMillis()), zyAdSlot.getCodeId(), zyAdSlot.getNetWorkId() + "", zyAdSlot.getAdId(), String.valueOf(System.currentTimeMillis()), zyAdSlot.getMediaExtra(), ecpm + ""));
            }
        };

        // 激励视频ad初始化
        mRewardVideoAd = new RewardVideoAd(context, zyAdSlot.getAdId(), listener);
        // The slot's user ID is given to the ad twice: once as its user ID and once as its extra
        // info.
        mRewardVideoAd.setUserId(zyAdSlot.getUserID());
        mRewardVideoAd.setExtraInfo(zyAdSlot.getUserID());

        // 设置竞价底价
        mRewardVideoAd.setBidFloor(100);

        // Every request carries the same single custom field, "sex" set to "0", whatever the slot.
        RequestParameters parameters = new RequestParameters.Builder().addCustExt("sex", "0").build();
        // 设置请求参数
        mRewardVideoAd.setRequestParameters(parameters);

        // Only starts the load. The ecpm and the result arrive later through the listener above.
        mRewardVideoAd.load();
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        // Needs an earlier showNativeAd and no onAdDestroy since, because the ad field is used
        // without a null check.
        return mRewardVideoAd.isReady();
    }

    public void onAdDestroy() {
        // Only this loader's reference to the ad is cleared. After this, show reports -3 and
        // isReadyCondition must not be called.
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
