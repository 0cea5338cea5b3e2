/*
 * Loads a splash ad through TTAdSdk, sized to the screen, and later places its view inside a
 * caller's container. The ad is stored and success is reported only when rendering succeeds. A
 * successful load by itself only logs. Both load and render failures go to callLoadFail. show
 * replaces the listener, attaches the splash listener and swaps the view into the container inside
 * a Runnable given to post. onAdDestroy releases the ad.
 */
package com.mimevio.infomercial.zy.loader.csj;

import android.content.Context;
import android.view.View;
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
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

/**
 * <p>描述:穿山甲 开屏 广告 </p>
 */

public class ZyCsjSplashLoad implements ZyHandlerAction {
    private final static String TAG = ZyCsjSplashLoad.class.getSimpleName() + ":";
    /**
     * 广告位数据
     */
    private ZyAdSlot adSlot;
    /**
     * 广告加载 回调
     */
    private ZyGetAdListener ZyGetAdListener;
    /**
     * 加载广告时间
     */
    private long loadTime;
    /**
     * 穿山甲 App 开屏 广告实例
     */
    private CSJSplashAd mCSJSplashAd;
    
    /**
     * Price sent with callAdShow. It is 0 until rendering succeeds.
     */
    private int ecpm;//最高价格

    /**
     * 广告展示
     *
     * @param adView 展示广告的布局
     */
    public void show(ViewGroup adView, ZyGetAdListener zyGetAdListener) {

        Timber.d("ZY_任务" + TAG + "广告展示");
        // Load and show share this field, so events after this call go to the new listener.
        ZyGetAdListener = zyGetAdListener;
        // A missing container fails with the same -3 as a missing ad.
        if (mCSJSplashAd == null || adView == null) {
            Timber.d("ZY_任务" + TAG + "流量返回,展示失败");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");//开屏广告展示失败
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The listener is attached before the view is added, so the show callback is not
                // missed.
                mCSJSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Timber.d("ZY_任务" + TAG + "广告展示");
                        ZyGetAdListener.callAdShow(ecpm);//开屏广告展示
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Timber.d("ZY_任务" + TAG + "广告点击");
                        ZyGetAdListener.callAdClick();//开屏广告点击
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int i) {
                        Timber.d("ZY_任务" + TAG + "广告关闭");
                        ZyGetAdListener.callAdClose();//开屏广告关闭
                    }
                });

                View splashView = mCSJSplashAd.getSplashView();
                // The container is emptied first, so it holds only the splash view.
                adView.removeAllViews();
                adView.addView(splashView);
            }
        });
    }

    /**
     * 广告获取
     */
    public void showNativeAd(Context mContext, ZyAdSlot adSlot, com.mimevio.infomercial.zy.adlistener.ZyGetAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        // Taken before the request, in milliseconds since the epoch.
        loadTime=System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = zyGetAdListener;
        // The accepted image size is the full screen width and height in pixels.
        AdSlot adSlotTt = new AdSlot.Builder()
                .setCodeId(adSlot.getAdId())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight())
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        mTTAdNative.loadSplashAd(adSlotTt, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // Nothing is reported here. Success waits for onSplashRenderSuccess.
                Timber.d("ZY_任务" + TAG + "广告加载成功");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Timber.d("ZY_任务" + TAG + "广告加载失败" + "  code: " + error.getCode() + " msg: " + error.getMsg());
                // A load failure and a render failure reach the caller in the same way.
                ZyGetAdListener.callLoadFail(error.getCode(), error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // Stored before pricing, so show and isReadyCondition work once callLoadSuccess
                // fires.
                mCSJSplashAd = ad;
                MediationBaseManager mediationManager = mCSJSplashAd.getMediationManager();
                // For a bidding slot the price comes from getShowEcpm and is written back to the
                // slot. A blank or missing value gives 0. A decimal string is truncated to
                // an integer.
                if (adSlot.isBidding()) {
                    if (mediationManager != null) {
                        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                        if (showEcpm != null && showEcpm.getEcpm() != null && !StringUtils.isTrimEmpty(showEcpm.getEcpm())) {
                            ecpm = (int) Double.parseDouble(showEcpm.getEcpm().trim());
                        } else
                            ecpm = 0;
                    } else ecpm = 0;
                    // Writing the price back lets later readers of getZyAdSlot see it. For a
                    // non-bidding slot priced 300, ecpm becomes 300.
                    adSlot.setPrice(ecpm);
                } else ecpm = adSlot.getPrice();//获取价格
                Timber.d("ZY_任务" + TAG + " 流量返回 ecpm: " + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);//开屏广告加载成功
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Timber.d("ZY_任务" + TAG + " 广告渲染失败" + " code: " + error.getCode() + " msg: " + error.getMsg());
                ZyGetAdListener.callLoadFail(error.getCode(), error.getMsg());
            }
        }, 3500);
    }

    /**
     * Reflects the most recent showNativeAd call.
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 判断广告是否已就绪
     *
     * @return true ready ,false unready
     */
    public boolean isReadyCondition() {
        // This returns false when no ad has rendered yet, or after onAdDestroy.
        return mCSJSplashAd != null && mCSJSplashAd.getMediationManager() != null
                && mCSJSplashAd.getMediationManager().isReady();
    }

    /**
     * 开屏广告 主动销毁方法
     */
    public void onAdDestroy() {
        if (mCSJSplashAd != null) {//销毁广告
            mCSJSplashAd.getMediationManager().destroy();
            // Clearing the field makes a repeated call do nothing, makes show fail with -3, and
            // makes isReadyCondition return false.
            mCSJSplashAd = null;
        }
    }

    /**
     * Holds the slot from the last load, with the bid price written back if the slot is bidding.
     */
    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
