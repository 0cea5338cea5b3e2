/*
 * Loads and shows one vertical full-screen video ad through TTAdSdk, reporting each step to a
 * ZyGetAdListener. showNativeAd must run before show: it records the load time, requests an ad for
 * the slot's ad id and, on success, stores the ad and settles its eCPM. show then attaches
 * interaction callbacks to that stored ad and displays it in the given Activity. Both calls
 * replace the listener field, so callbacks reach whichever listener was passed last, and
 * onAdDestroy releases the ad so a later show fails.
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
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

public class ZyCsjInsertLoad implements ZyHandlerAction {

    private static final String TAG  = ZyCsjInsertLoad.class.getSimpleName() + ":";
    /**
     * Slot from the latest showNativeAd call; for bidding slots its price is overwritten with the
     * eCPM parsed at load time.
     */
    private ZyAdSlot            adSlot;
    private ZyGetAdListener     ZyGetAdListener;

    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    private long                loadTime;// 广告开始加载时间
    /**
     * Set once per successful load and reused by callAdShow, so the show event carries the same
     * value that callLoadSuccess reported.
     */
    private int                 ecpm;// 广告每个Ecpm

    public void show(final Activity activity, final ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        ZyGetAdListener = listener;
        // Null before any successful load, after a load error, and after onAdDestroy; the -3
        // failure is reported at once, without going through post.
        if (mTTFullScreenVideoAd == null) {
            Timber.d("ZY_任务" + TAG + "流量返回, 暂无广告");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        // The interaction listener is set inside the same runnable before showFullScreenVideoAd,
        // so the show callback cannot arrive before it is registered.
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

                    // Completion and skip are only logged; the listener hears of show, click and
                    // close alone.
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

    public void showNativeAd(Context activity, final ZyAdSlot adSlot, final ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");

        // Taken before the request is sent, so getLoadTime marks the start of loading, not its
        // end.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;

        AdSlot slot = new AdSlot.Builder().setCodeId(adSlot.getAdId())//广告位id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：竖屏
                .build();

        // The request is asynchronous; results arrive only through the anonymous
        // FullScreenVideoAdListener below.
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

            // Neither cache callback does anything; success is reported from
            // onFullScreenVideoAdLoad without waiting for the video to cache.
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
                        // A null manager, null info or blank string gives 0; otherwise the string
                        // is parsed and the cast drops the fraction, so "35.8" becomes 35.
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !StringUtils.isTrimEmpty(ecpmInfo.getEcpm())) {
                            ecpm = (int) Double.parseDouble(ecpmInfo.getEcpm());
                        } else {
                            ecpm = 0;
                        }
                    } else {
                        ecpm = 0;
                    }
                    // Writing the bid back means later reads of the slot's price see this ad's
                    // eCPM instead of the configured one.
                    adSlot.setPrice(ecpm);
                } else {
                    // Non-bidding slots use their preset price unchanged, so the SDK's eCPM is
                    // ignored here.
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
        // Requires a completed load; readiness comes from the mediation manager of the stored ad.
        return this.mTTFullScreenVideoAd.getMediationManager().isReady();
    }

    public void onAdDestroy() {
        if (mTTFullScreenVideoAd != null) {
            // Clearing the reference after destroy makes a later show report -3 instead of
            // touching a destroyed ad.
            mTTFullScreenVideoAd.getMediationManager().destroy();
            mTTFullScreenVideoAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
