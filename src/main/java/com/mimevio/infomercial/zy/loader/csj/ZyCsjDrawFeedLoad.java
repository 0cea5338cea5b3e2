/*
 * Loads one draw-feed ad and renders it as a template (express) ad into a caller's container.
 * showNativeAd asks for one full-screen ad. On success it keeps the first ad and derives ecpm
 * either from mediation bidding or from the slot's fixed price. show needs a loaded ad that has a
 * mediation manager. Inside the runnable passed to post it checks that the ad is express. It then
 * registers a render listener that forwards render failure, clicks and shows, and adds the ad view
 * on render success, before calling render. Load and show share one listener field, which each of
 * them replaces.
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
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import java.util.List;

import timber.log.Timber;

/**
 * <p>
 * 穿山甲 Draw广告加载
 */
public class ZyCsjDrawFeedLoad implements ZyHandlerAction {
    private static final String TAG = ZyCsjDrawFeedLoad.class.getSimpleName() + ":";

    private long loadTime;
    private TTDrawFeedAd mTTDrawFeedAd;
    private int ecpm;
    /**
     * This field has the same name as its type, so inside this class ZyGetAdListener.callX
     * resolves to the field. In showNativeAd the parameter with that name hides it, which is why
     * the load callbacks use ZyCsjDrawFeedLoad.this.
     */
    private ZyGetAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;

    public ZyCsjDrawFeedLoad() {
    }

    public void show(final ViewGroup adView, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = listener;
        // An ad without a mediation manager counts as absent and fails with -3 right away.
        if (mTTDrawFeedAd == null || mTTDrawFeedAd.getMediationManager() == null) {
            Timber.d("ZY_任务" + TAG + "无广告返回");
            this.ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    //广告支持自渲染还是模板渲染,判断广告类型,设置广告交互类型
                    if (mTTDrawFeedAd.getMediationManager().isExpress()) {
                        //模板渲染
                        mTTDrawFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                Timber.d("ZY_任务" + TAG + "广告渲染失败 code: " + code + ", msg: " + msg);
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
                                // Here show is reported when the SDK signals it, with the stored
                                // ecpm, not when show() is called.
                                ZyGetAdListener.callAdShow(ecpm);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                                Timber.d("ZY_任务" + TAG + "广告渲染成功");
                                // The view inserted is the one the ad object returns, not the view
                                // passed to this callback.
                                View adView2 = mTTDrawFeedAd.getAdView();
                                //将广告View添加到容器中
                                adView.removeAllViews();
                                adView.addView(adView2);
                            }
                        });
                        mTTDrawFeedAd.render();
                    } else {
                        Timber.d("ZY_任务" + TAG + "流量返回,广告类型错误");
                        ZyGetAdListener.callShowFail(-7, "流量返回,广告类型错误");
                    }
                }
            });
        }
    }

    /**
     * Draw 网络请求, 加载
     *
     * @param context       context
     * @param adSlot     广告位
     * @param ZyGetAdListener 广告返回监听
     */
    public void showNativeAd(final Context context, final ZyAdSlot adSlot, final ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告加载");

        this.loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;

        // Accepted size is the full screen width and height; only one ad is requested.
        AdSlot ttAdSlot = new AdSlot.Builder()
                .setCodeId(adSlot.getAdId())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .setAdCount(1)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        ttAdNative.loadDrawFeedAd(ttAdSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告错误 code: " + code + ", msg: " + msg);
                ZyCsjDrawFeedLoad.this.ZyGetAdListener.callLoadFail(code, msg);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // No usable ad gives callShowFail(-1) and leaves mTTDrawFeedAd unchanged.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    Timber.d("ZY_任务" + TAG + " 流量返回,数据为空");
                    ZyCsjDrawFeedLoad.this.ZyGetAdListener.callShowFail(-1, "流量返回,数据为空");
                    return;
                }
                mTTDrawFeedAd = ads.get(0);
                MediationBaseManager mediationManager = mTTDrawFeedAd.getMediationManager();
                // Bidding example: a trimmed eCPM string " 8.9 " parses to 8.9 and is stored as 8,
                // which also becomes the slot price. Null manager, null info or a blank string
                // give 0.
                if (adSlot.isBidding()) {
                    if (mediationManager != null) {
                        MediationAdEcpmInfo bestEcpm = mediationManager.getShowEcpm();
                        if (bestEcpm != null && bestEcpm.getEcpm() != null && !StringUtils.isTrimEmpty(bestEcpm.getEcpm())) {
                            // A non-numeric eCPM string makes parsing throw inside the SDK
                            // callback; a fractional one is truncated.
                            ecpm = (int) Double.parseDouble(bestEcpm.getEcpm().trim());
                        } else {
                            ecpm = 0;
                        }
                    } else {
                        ecpm = 0;
                    }
                    // 竞价模式下的 广告位价格设置
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 流量返回 ecpm: " + ecpm);
                // Success is reported only after ecpm is final.
                ZyCsjDrawFeedLoad.this.ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        // This method needs a successful load with no onAdDestroy since, because mTTDrawFeedAd and
        // its manager are used directly.
        return mTTDrawFeedAd.getMediationManager().isReady();
    }

    /**
     * 释放Draw资源
     */
    public void onAdDestroy() {
        // After destroy the field is cleared, so show reports -3 and a second call does nothing.
        if (mTTDrawFeedAd != null) {
            mTTDrawFeedAd.destroy();
            mTTDrawFeedAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
