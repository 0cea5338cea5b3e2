/*
 * Loads one splash ad through the openadsdk library, later places its view into a caller's
 * container, and forwards show, click and close events to a ZyGetOneAdListener. The ad is kept,
 * and its price worked out, only when the splash renders; a load or render failure goes to
 * callLoadFail. show must come after that render, because with no ad or no container it reports -3
 * at once. Both showNativeAd and show replace the shared listener field that every callback reads.
 */
package com.mimevio.infomercial.zy.loader.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import timber.log.Timber;

/**
 * @Description: 穿山甲单个开屏广告 获取控制器
 */
public class ZyCsjOneSplashLoad implements ZyHandlerAction {

    private static final String TAG = ZyCsjOneSplashLoad.class.getSimpleName() + ":";

    private ZyGetOneAdListener ZyGetAdListener;
    private CSJSplashAd mCSJSplashAd;
    /**
     * Set on render from the bidding result or from the slot's preset price, and passed to
     * callLoadSuccess and callAdShow.
     */
    private int ecpm;//价格
    private ZyAdSlot adSlot;// 广告位
    private long loadTime;

    /**
     * Description: 展示广告
     */
    public void show(ViewGroup contentLayout, ZyGetOneAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = zyGetAdListener;
        // 如果广告错误变成空 -- 展示
        if (mCSJSplashAd == null || contentLayout == null) {
            Timber.d("ZY_任务" + TAG + "流量返回,展示失败");
            // -3 covers a missing ad and a missing container alike.
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        // 显示广告
        post(new Runnable() {
            @Override
            public void run() {
                mCSJSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Timber.d("ZY_任务" + TAG + "广告展示");
                        ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Timber.d("ZY_任务" + TAG + "广告点击");
                        ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        Timber.d("ZY_任务" + TAG + "广告关闭");
                        ZyGetAdListener.callAdClose();
                    }
                });
                // Clearing the container first leaves the splash view as its only child.
                contentLayout.removeAllViews();
                contentLayout.addView(mCSJSplashAd.getSplashView());
            }
        });
    }

    /**
     * Description: 本地加载广告
     */
    public void showNativeAd(Context context, final ZyAdSlot adSlot, final ZyGetOneAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;
        // The request asks for images at the full screen size in pixels, taken from ScreenUtils.
        AdSlot adSlot1 = new AdSlot.Builder()
                .setCodeId(adSlot.getAdId())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .build();
        // 3500 is passed as the SDK's load timeout argument.
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(adSlot1, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Load success is only logged; the ad cannot be used until onSplashRenderSuccess
                // stores it.
                Timber.d("ZY_任务" + TAG + "广告加载成功");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Timber.d("ZY_任务" + TAG + "广告加载失败 " + " code: " + csjAdError.getCode() + " msg: " + csjAdError.getMsg());
                ZyCsjOneSplashLoad.this.ZyGetAdListener.callLoadFail(csjAdError.getCode(), csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                mCSJSplashAd = csjSplashAd;
                MediationBaseManager mediationManager = mCSJSplashAd.getMediationManager();
                // Bidding slots take the auction price and write it back into the slot. Example: a
                // winning price of "7.6" gives ecpm 7 and a slot price of 7, and a missing price
                // gives 0. Non-bidding slots use their preset price unchanged.
                if (adSlot.isBidding()) {
                    if (mediationManager != null) {
                        //1. 判断是否返回price (只有竞胜的adn才会返回price)
                        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                        // Only the winning network returns a price. If it is missing or blank, the
                        // price is 0. A decimal string is truncated to an integer price.
                        if (showEcpm != null && showEcpm.getEcpm() != null && !StringUtils.isTrimEmpty(showEcpm.getEcpm())) {
                            ecpm = (int) Double.parseDouble(showEcpm.getEcpm());
                        } else {
                            ecpm = 0;
                        }
                    } else {
                        ecpm = 0;
                    }
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 流量返回 ecpm: " + ecpm);
                ZyCsjOneSplashLoad.this.ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Timber.d("ZY_任务" + TAG + " 广告渲染失败" + " code: " + csjAdError.getCode() + " msg: " + csjAdError.getMsg());
                // A render failure is reported to the listener as a load failure, with the SDK's
                // code and message.
                ZyCsjOneSplashLoad.this.ZyGetAdListener.callLoadFail(csjAdError.getCode(), csjAdError.getMsg());
            }
        }, 3500);
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Description: //广告是否准备好
     */
    public boolean isReadyCondition() {
        // Depends on an ad stored by a successful render.
        return mCSJSplashAd.getMediationManager().isReady();
    }

    /**
     * Description: 广告销毁
     */
    public void onAdDestroy() {
        if (mCSJSplashAd != null) {
            // Releases through the mediation manager and nulls the field, so that a later show
            // reports -3 and repeated calls do nothing.
            mCSJSplashAd.getMediationManager().destroy();
            mCSJSplashAd = null;
        }
    }

    /**
     * Description: 获取广告位
     */
    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
