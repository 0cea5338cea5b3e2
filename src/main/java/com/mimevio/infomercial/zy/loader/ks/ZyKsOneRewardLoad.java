/*
 * Loads one rewarded video ad through KsAdSDK's load manager, then plays it and passes SDK events
 * on to a ZyGetOneAdListener. showNativeAd must run first. It stores the slot and listener,
 * requests the ad, and on success keeps the first returned ad in mKsRewardVideoAd and its price in
 * ecpm. show then attaches an interaction listener to that stored ad and plays it. The price fixed
 * at load time is reported when playback starts and is placed in the reward bean. onAdDestroy
 * drops the stored ad, so any later show fails.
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
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ZyKsOneRewardLoad implements ZyHandlerAction {
    /**
     * 日志输出标志
     */
    private static final String TAG = ZyKsOneRewardLoad.class.getSimpleName() + ":";

    /**
     * Set only by a successful load; it is null before loading and after onAdDestroy, and in both
     * cases show reports failure -3.
     */
    private KsRewardVideoAd mKsRewardVideoAd;

    /**
     * Price reported on show and in the reward bean: the SDK's eCPM when the slot is bidding,
     * otherwise the slot's preset price.
     */
    private int ecpm;

    private ZyAdSlot adSlot;

    /**
     * Both showNativeAd and show replace this field, and callbacks read it when each event fires,
     * so events go to the listener passed most recently.
     */
    private ZyGetOneAdListener zyGetAdListener;

    /**
     * Taken when the load request starts, not when it completes.
     */
    private long loadTime;

    public void show(Activity activity, ZyGetOneAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.zyGetAdListener = zyGetAdListener;
        // Showing before a successful load, or after onAdDestroy, fails at once with -3 and
        // nothing is posted.
        if (mKsRewardVideoAd == null) {
            zyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Timber.d("ZY_任务" + TAG + " 广告点击 ");
                        ZyKsOneRewardLoad.this.zyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onPageDismiss() {
                        Timber.d("ZY_任务" + TAG + " 广告消失 ");
                        ZyKsOneRewardLoad.this.zyGetAdListener.callAdClose();
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        Timber.d("ZY_任务" + TAG + " 广告视频播放错误 i:" + i + " i1:" + i1);
                        // The SDK's second error value becomes the message text, so codes 1 and 2
                        // give callShowFail(1, "2").
                        ZyKsOneRewardLoad.this.zyGetAdListener.callShowFail(i, i1 + "");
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
                        // The show event is tied to playback start and carries the ecpm fixed at
                        // load time.
                        ZyKsOneRewardLoad.this.zyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onRewardVerify() {
                        Timber.d("ZY_任务" + TAG + " 广告激励验证 <-------->" + adSlot.getUserID());
                        // Each System.currentTimeMillis call is read separately, so the three time
                        // fields can differ slightly. adSlot is non-null here because a stored ad
                        // implies showNativeAd already set it.
                        ZyKsOneRewardLoad.this.zyGetAdListener.callRewardVerify(new ZyRewardBean(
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

    public void showNativeAd(ZyAdSlot adSlot, ZyGetOneAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告加载 getCodeId :" + adSlot.getCodeId() + "<------->" + adSlot.getUserID());
        loadTime = System.currentTimeMillis();

        this.adSlot = adSlot;
        this.zyGetAdListener = zyGetAdListener;
        // getAdId must be a decimal number string; otherwise Long.parseLong throws
        // NumberFormatException before any request is made.
        KsScene.Builder builder = KsSceneUtils.createKSSceneBuilder(Long.parseLong(adSlot.getAdId()));
        Map<String, String> extraData = new HashMap<>();
        extraData.put("thirdUserId", adSlot.getUserID());
        extraData.put("extraData", adSlot.getMediaExtra());
        // The user id and media extra go to the SDK under the keys thirdUserId and extraData with
        // the reward callback settings of this scene.
        builder.rewardCallbackExtraData(extraData);
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告错误 + code: " + code + " msg: " + msg);
                ZyKsOneRewardLoad.this.zyGetAdListener.callLoadFail(code,msg);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                //流量返回
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    Timber.d("ZY_任务" + TAG + " 流量返回,数据为空");
                    // An empty or null result counts as a load failure with code -1.
                    ZyKsOneRewardLoad.this.zyGetAdListener.callLoadFail(-1, "流量返回,数据为空");
                    return;
                }

                // Only the first ad in the list is kept; any others are ignored.
                mKsRewardVideoAd = list.get(0);

                // For a bidding slot the SDK's eCPM becomes both ecpm and the slot's price, so an
                // eCPM of 350 sets both to 350. Otherwise the slot's preset price is used
                // unchanged.
                if (adSlot.isBidding()) {
                    ecpm = mKsRewardVideoAd.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 广告加载成功 ecpm：" + ecpm);
                ZyKsOneRewardLoad.this.zyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only logs the count; load success and failure are reported from
                // onRewardVideoResult and onError.
                Timber.d("ZY_任务" + TAG + " 激励视频广告数据请求且资源缓存成功 count: " + list.size());
            }

        });

    }

    public long getLoadTime() {
        return this.loadTime;
    }

    /**
     * Clears only the ad reference, so a later show fails with -3; the slot and listener stay set.
     */
    public void onAdDestroy() {
        if (mKsRewardVideoAd != null) {
            mKsRewardVideoAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

    /**
     * Reports ready whether or not an ad has loaded.
     */
    public boolean isReadyCondition() {
        return true;
    }
}
