/*
 * Loads and shows one vertical full-screen video ad through TTAdSdk, reporting to a
 * ZyGetOneAdListener. showNativeAd must be called first: it stamps the load time, requests an ad
 * for the slot's ad id and, once loaded, stores the ad and fixes its eCPM. show attaches
 * interaction callbacks to the stored ad and plays it in the given Activity. Every call to show or
 * showNativeAd replaces the listener field, and onAdDestroy releases the ad so later shows fail
 * with -3.
 */
package com.mimevio.infomercial.zy.loader.csj;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import timber.log.Timber;

public class ZyCsjOneInsertLoad implements ZyHandlerAction {

    private static final String TAG  = ZyCsjOneInsertLoad.class.getSimpleName() + ":";
    /**
     * Slot from the latest showNativeAd call; bidding slots have their price replaced by the
     * parsed eCPM.
     */
    private ZyAdSlot            adSlot;
    private ZyGetOneAdListener  ZyGetAdListener;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private long                loadTime;// 广告开始加载时间
    /**
     * Fixed at load time and passed again to callAdShow, so load and show report the same value.
     */
    private int                 ecpm;// 广告每个Ecpm

    public void show(final Activity activity, final ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        ZyGetAdListener = listener;
        // Null before a successful load, after a load error, or after onAdDestroy; the failure is
        // reported immediately, outside post.
        if (mTTFullScreenVideoAd == null) {
            Timber.d("ZY_任务" + TAG + "流量返回, 暂无广告");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        // Registering the interaction listener in the same runnable, ahead of
        // showFullScreenVideoAd, keeps the show callback from being missed.
        post(new Runnable() {
            @Override
            public void run() {
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Timber.d("ZY_任务" + TAG + "广告展示");
                        ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Timber.d("ZY_任务" + TAG + "广告被点击");
                        ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        Timber.d("ZY_任务" + TAG + "广告关闭");
                        ZyGetAdListener.callAdClose();
                    }

                    // Completion and skip are logged only; the listener receives show, click and
                    // close events.
                    @Override
                    public void onVideoComplete() {
                        Timber.d("ZY_任务" + TAG + "广告播放完成");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Timber.d("ZY_任务" + TAG + "广告跳过");
                    }
                });
                mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
            }
        });
    }

    public void showNativeAd(Context activity, final ZyAdSlot adSlot, final ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");

        // Recorded before the request starts, so getLoadTime gives the start of loading.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;

        AdSlot slot = new AdSlot.Builder().setCodeId(adSlot.getAdId())//广告位id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：竖屏
                .build();

        // Loading is asynchronous; results come back only through the anonymous listener below.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告错误 code: " + code + ", msg: " + message);
                ZyGetAdListener.callLoadFail(code, message);
            }

            /**
             * 视频广告物料缓存成功
             * @param ad 广告对象
             */
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            // Cache notifications are ignored; callLoadSuccess fires from onFullScreenVideoAdLoad
            // whether or not the video has cached.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mTTFullScreenVideoAd = ttFullScreenVideoAd; // 处理加载成功逻辑
                MediationBaseManager manager = mTTFullScreenVideoAd.getMediationManager();
                if (adSlot.isBidding()) {// 竞价广告
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        // Missing manager, missing info or a blank string yields 0; otherwise the
                        // parsed value is truncated, so "20.4" becomes 20.
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !StringUtils.isTrimEmpty(ecpmInfo.getEcpm())) {
                            ecpm = (int) Double.parseDouble(ecpmInfo.getEcpm());
                        } else {
                            ecpm = 0;
                        }
                    } else {
                        ecpm = 0;
                    }
                    // The bid is copied into the slot so its price reflects this ad's eCPM.
                    adSlot.setPrice(ecpm);
                } else {
                    // Non-bidding slots keep their configured price, which becomes the reported
                    // eCPM.
                    ecpm = adSlot.getPrice();
                }

                Timber.d("ZY_任务" + TAG + " 流量返回 ecpm: " + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        // Requires a completed load; readiness is read from the stored ad's mediation manager.
        return this.mTTFullScreenVideoAd.getMediationManager().isReady();
    }

    public void onAdDestroy() {
        if (mTTFullScreenVideoAd != null) {
            // Nulling the reference after destroy sends later show calls to the -3 path.
            mTTFullScreenVideoAd.getMediationManager().destroy();
            mTTFullScreenVideoAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
