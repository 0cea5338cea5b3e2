/*
 * Loads one draw-feed ad through TTAdSdk and renders it into a caller-supplied ViewGroup,
 * reporting events to a ZyGetOneAdListener. showNativeAd must run first: it records the load time,
 * requests a single ad sized to the screen, keeps the first one returned and settles its eCPM from
 * either the mediation manager (bidding) or the slot's preset price. show accepts only express
 * (template) ads: it registers a render listener, calls render(), and on success swaps the
 * rendered view into the container. Both calls replace the listener field, so callbacks go to
 * whichever listener was passed last.
 */
package com.mimevio.infomercial.zy.loader.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import java.util.List;

import timber.log.Timber;

public class ZyCsjOneDrawFeedLoad implements ZyHandlerAction {

    private static final String TAG  = ZyCsjOneDrawFeedLoad.class.getSimpleName() + ":";
    private ZyAdSlot            adSlot;
    private ZyGetOneAdListener  ZyGetAdListener;

    private TTDrawFeedAd        mTTDrawFeedAd;
    private long                loadTime;// 广告开始加载时间
    /**
     * Settled once per load and reused by callAdShow, so the show event reports the value given to
     * callLoadSuccess.
     */
    private int                 ecpm;// 广告每个Ecpm

    public void show(final ViewGroup adView, final ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        ZyGetAdListener = listener;
        // Both the ad and its mediation manager must exist; a missing ad, including one cleared by
        // onAdDestroy, fails with -3 without calling post.
        if (mTTDrawFeedAd != null && mTTDrawFeedAd.getMediationManager() != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Only template ads can be shown here; self-rendered ads fail with -7 and
                    // nothing is added to the container.
                    if (mTTDrawFeedAd.getMediationManager().isExpress()) {//如果是模板广告
                        mTTDrawFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                            @Override
                            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                                Timber.d("ZY_任务" + TAG + "广告渲染成功");
                                // The view is taken from the ad rather than the callback argument,
                                // and the container is emptied first so it holds only this ad.
                                View adView1 = mTTDrawFeedAd.getAdView();
                                adView.removeAllViews();
                                adView.addView(adView1);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                Timber.d("ZY_任务" + TAG + "广告渲染失败 code: " + code + ", msg: " + msg);
                                // A render failure is reported as a show failure, carrying the
                                // SDK's own code and message.
                                ZyGetAdListener.callShowFail(code, msg);
                            }

                            @Override
                            public void onAdClick() {
                                Timber.d("ZY_任务" + TAG + "广告被点击");
                                ZyGetAdListener.callAdClick();
                            }

                            @Override
                            public void onAdShow() {
                                Timber.d("ZY_任务" + TAG + "广告展示");
                                ZyGetAdListener.callAdShow(ecpm);
                            }
                        });
                        // The render listener is set before render() is called so the success or
                        // failure result has somewhere to go.
                        mTTDrawFeedAd.render(); // 调用render开始渲染广告
                    } else {
                        Timber.d("ZY_任务" + TAG + "流量返回,广告类型错误");
                        ZyGetAdListener.callShowFail(-7, "流量返回,广告类型错误");
                    }
                }
            });
        } else {
            Timber.d("ZY_任务" + TAG + "无广告返回");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
        }
    }

    public void showNativeAd(final Context activity, final ZyAdSlot adSlot, final ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");

        // Taken before the request is sent, so getLoadTime marks when loading began.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;

        AdSlot slot = new AdSlot.Builder().setCodeId(adSlot.getAdId())//广告位id
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .setAdCount(1)//请求1条广告
                .build();

        // The request is asynchronous; results arrive through the DrawFeedAdListener below.
        TTAdSdk.getAdManager().createAdNative(activity).loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告错误 code: " + code + ", msg: " + message);
                ZyGetAdListener.callLoadFail(code, message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null list, an empty list or a null first element all count as no data; the
                // early return keeps any previously stored ad in place.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    Timber.d("ZY_任务" + TAG + " 流量返回,数据为空");
                    ZyGetAdListener.callShowFail(-1, "流量返回,数据为空");
                    return;
                }
                // Only the first ad is kept; with one ad requested, further entries are not
                // expected and are ignored.
                mTTDrawFeedAd = ads.get(0); // 处理加载成功逻辑
                MediationBaseManager manager = mTTDrawFeedAd.getMediationManager();
                if (adSlot.isBidding()) {// 竞价广告
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        // A null manager, null info or blank string gives 0; otherwise the string
                        // is parsed and truncated, so "12.6" becomes 12.
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !StringUtils.isTrimEmpty(ecpmInfo.getEcpm())) {
                            ecpm = (int) Double.parseDouble(ecpmInfo.getEcpm());
                        } else {
                            ecpm = 0;
                        }
                    } else {
                        ecpm = 0;
                    }
                    // Bidding slots receive this ad's eCPM as their price; non-bidding slots keep
                    // theirs and it becomes the eCPM.
                    adSlot.setPrice(ecpm);
                } else {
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
        // Requires a completed load, since it dereferences the stored ad and its mediation manager
        // directly.
        return this.mTTDrawFeedAd.getMediationManager().isReady();
    }

    public void onAdDestroy() {
        if (mTTDrawFeedAd != null) {
            // The draw-feed ad is destroyed directly, and the reference is cleared so show reports
            // -3 afterwards.
            mTTDrawFeedAd.destroy();
            mTTDrawFeedAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
