/*
 * Loads one Kuaishou rewarded-video ad and later plays it, passing the SDK's callbacks on to a
 * ZyGetAdListener. showNativeAd must run first: it builds a scene from the slot's ad id, attaches
 * the user id and media extra as reward callback data, and stores the first returned ad and its
 * ecpm. show then attaches an interaction listener to that stored ad and plays it, forwarding
 * click, close, play error, play start and reward verification. The listener, slot, ad and ecpm
 * are shared fields, so a later load or show changes where earlier callbacks report.
 */
package com.mimevio.infomercial.zy.loader.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.KsSceneUtils;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 说明： 快手 激励视频加载
 */
public class ZyKsRewardLoad implements ZyHandlerAction {

    private static final String TAG = ZyKsRewardLoad.class.getSimpleName() + ":";
    /**
     * Wall-clock time in milliseconds when the latest load request started, read through
     * getLoadTime.
     */
    private long loadTime;
    private ZyGetAdListener zyGetAdListener;
    private KsRewardVideoAd mKsRewardVideoAd;
    /**
     * Price reported with show and reward events; it is set only when a load returns an ad, so it
     * stays 0 before that.
     */
    private int ecpm;
    private ZyAdSlot adSlot;

    /**
     * The stored listener is replaced before the ad is checked, so every later callback of this
     * play goes to the new listener. With no ad (never loaded, empty result, or after onAdDestroy)
     * it reports -3 at once.
     */
    public void show(final Activity activity, ZyGetAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.zyGetAdListener = zyGetAdListener;
        if (mKsRewardVideoAd == null) {
            zyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        // The listener is attached in the same runnable right before showRewardVideoAd, so it is
        // in place before playback starts.
        post(new Runnable() {
            @Override
            public void run() {
                mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Timber.d("ZY_任务" + TAG + " 广告点击 ");
                        ZyKsRewardLoad.this.zyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onPageDismiss() {
                        Timber.d("ZY_任务" + TAG + " 广告消失 ");
                        ZyKsRewardLoad.this.zyGetAdListener.callAdClose();
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        Timber.d("ZY_任务" + TAG + " 广告视频播放错误 i:" + i + " i1:" + i1);
                        // The second SDK error value becomes the message text, e.g. values 1 and 2
                        // become callShowFail(1, "2").
                        ZyKsRewardLoad.this.zyGetAdListener.callShowFail(i, i1 + "");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Timber.d("ZY_任务" + TAG + " 广告视频播放完成 ");
                    }

                    @Override
                    public void onVideoSkipToEnd(long l) {
                        Timber.d("ZY_任务" + TAG + " 广告视频跳到结尾 s：" + l);

                    }

                    @Override
                    public void onVideoPlayStart() {
                        Timber.d("ZY_任务" + TAG + " 广告视频播放开始 ");
                        // The impression is reported at video start with the ecpm stored at load
                        // time.
                        ZyKsRewardLoad.this.zyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onRewardVerify() {
                        Timber.d("ZY_任务" + TAG + " 广告激励验证 <-------->" + adSlot.getUserID());
                        // Three fields each read System.currentTimeMillis() separately. The rest
                        // come from the slot saved in showNativeAd, plus the ecpm as text.
                        ZyRewardBean zyRewardBean = new ZyRewardBean(
                                String.valueOf(System.currentTimeMillis()),
                                adSlot.getUserID(),
                                String.valueOf(System.currentTimeMillis()),
                                adSlot.getCodeId(),
                                adSlot.getNetWorkId() + "",
                                adSlot.getAdId(),
                                String.valueOf(System.currentTimeMillis()),
                                adSlot.getMediaExtra(),
                                ecpm + ""
                        );
                        ZyKsRewardLoad.this.zyGetAdListener.callRewardVerify(zyRewardBean);
                    }

                    @Override
                    public void onRewardStepVerify(int i, int i1) {
                        Timber.d("ZY_任务" + TAG + " 广告激励步骤验证 i：" + i + " i1：" + i1);

                    }

                    @Override
                    public void onExtraRewardVerify(int i) {
                        Timber.d("ZY_任务" + TAG + " 广告额外激励验证 i：" + i);

                    }

                    @Override
                    public void onRewardVerify(Map<String, Object> map) {

                    }
                });
                mKsRewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());

            }
        });

    }

    /**
     * Only starts the load; success or failure arrives later through the SDK callbacks below.
     */
    public void showNativeAd(ZyAdSlot adSlot, ZyGetAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告加载 getCodeId :" + adSlot.getCodeId() + "<------->" + adSlot.getUserID());
        this.loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.zyGetAdListener = zyGetAdListener;
        // Long.parseLong throws NumberFormatException if the slot's ad id is not a decimal number,
        // before any request is sent.
        KsScene.Builder builder = KsSceneUtils.createKSSceneBuilder(Long.parseLong(adSlot.getAdId()));
        Map<String, String> map = new HashMap<>();
        map.put("thirdUserId", adSlot.getUserID());
        map.put("extraData", adSlot.getMediaExtra());
        builder.rewardCallbackExtraData(map);
        KsScene kSAdScene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(kSAdScene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告错误 + code: " + code + " msg: " + msg);
                ZyKsRewardLoad.this.zyGetAdListener.callLoadFail(code, msg);

            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                // A null or empty result is reported as a show failure with -1, not a load
                // failure, and the stored ad is left as it was.
                if (adList == null || adList.isEmpty() || adList.get(0) == null) {
                    Timber.d("ZY_任务" + TAG + " 流量返回,数据为空");
                    ZyKsRewardLoad.this.zyGetAdListener.callShowFail(-1, "流量返回,数据为空");
                    return;
                }
                mKsRewardVideoAd = adList.get(0);
                // Bidding slots take the price from the ad and write it back to the slot, e.g.
                // getECPM 150 sets both ecpm and the slot price to 150. Other slots keep their
                // preset price.
                if (adSlot.isBidding()) {
                    ecpm = mKsRewardVideoAd.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 广告加载成功 ecpm：" + ecpm);
                ZyKsRewardLoad.this.zyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // Only logs; the ad was already stored in onRewardVideoResult.
                Timber.d("ZY_任务" + TAG + " 激励视频广告数据请求且资源缓存成功 count: " + adList.size());
            }
        });
    }


    /**
     * 广告是否满足显示的条件
     */
    public boolean isReadyCondition() {
        return true;
    }

    public long getLoadTime() {
        return loadTime;
    }


    /**
     * 释放资源
     */
    public void onAdDestroy() {
        // Dropping the reference makes a later show fail with -3 until a new load succeeds.
        if (mKsRewardVideoAd != null) {
            mKsRewardVideoAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return this.adSlot;
    }


}
