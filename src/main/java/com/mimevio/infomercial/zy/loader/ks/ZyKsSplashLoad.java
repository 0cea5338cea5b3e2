/*
 * Loads one Kuaishou splash ad and later places its view in a caller's container, passing SDK
 * events on to a ZyGetAdListener. showNativeAd must run first: it requests the ad for the slot's
 * numeric ad id, stores it and fixes the ecpm. show then builds the ad view with an interaction
 * listener and puts it into the given ViewGroup. The end and skip callbacks both go through
 * closeSplash, which reports the close only once per instance.
 */
package com.mimevio.infomercial.zy.loader.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.KsSceneUtils;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

/**
 * 说明： 快手 开屏广告加载
 */
public class ZyKsSplashLoad implements ZyHandlerAction {

    private static final String TAG = ZyKsSplashLoad.class.getSimpleName() + ":";

    private long loadTime;
    private KsSplashScreenAd mKsSplashScreenAd;
    private ZyGetAdListener ZyGetAdListener;
    private int ecpm;
    private ZyAdSlot adSlot;
    /**
     * Set on the first close and never reset, so callAdClose fires at most once over this object's
     * life, even across several shows.
     */
    private boolean isClose;

    /**
     * The passed listener replaces the stored one first. A missing ad or a null container reports
     * -3 through it, and nothing is shown.
     */
    public void show(final Activity activity, ViewGroup vg, ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = ZyGetAdListener;
        if (mKsSplashScreenAd == null || vg == null) {
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The interaction listener is handed over through getView, so it is bound before
                // the view is added to the container.
                View view = mKsSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Timber.d("ZY_任务" + TAG + "广告点击");
                        ZyKsSplashLoad.this.ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        Timber.d("ZY_任务" + TAG + "广告展示错误 i:" + i + " s:" + s);
                        ZyKsSplashLoad.this.ZyGetAdListener.callShowFail(i, s);
                    }

                    @Override
                    public void onAdShowEnd() {
                        Timber.d("ZY_任务" + TAG + "广告结束");
                        // Both end and skip can arrive; closeSplash keeps the close report to one.
                        closeSplash();
                    }

                    @Override
                    public void onAdShowStart() {
                        Timber.d("ZY_任务" + TAG + "广告开始");
                        ZyKsSplashLoad.this.ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onSkippedAd() {
                        Timber.d("ZY_任务" + TAG + "广告跳过");
                        closeSplash();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        Timber.d("ZY_任务" + TAG + "广告下载展示");
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        Timber.d("ZY_任务" + TAG + "广告下载关闭");
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                        Timber.d("ZY_任务" + TAG + "广告下载取消");
                    }
                });
                // Clearing the container first leaves the splash view as its only child.
                vg.removeAllViews();
                vg.addView(view);
            }
        });
    }

    private void closeSplash() {
        if (!isClose) {
            isClose = true;
            ZyGetAdListener.callAdClose();
        }
    }

    /**
     * 广告加载
     */
    public void showNativeAd(ZyAdSlot adSlot, ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        this.loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;

        // Long.parseLong throws NumberFormatException if the ad id is not a decimal number, so no
        // request is sent.
        KsScene kSAdScene = KsSceneUtils.createKSSceneBuilder(Long.parseLong(adSlot.getAdId())).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(kSAdScene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告错误 + code：" + code + " msg：" + msg);
                ZyKsSplashLoad.this.ZyGetAdListener.callLoadFail(code, msg);
            }

            @Override
            public void onRequestResult(int count) {
                // Only logs the fill count; the ad itself arrives in onSplashScreenAdLoad.
                Timber.d("ZY_任务" + TAG + "开屏广告广告填充 count: " + count);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // A null ad is reported as a show failure with -1, and any ad stored earlier stays
                // in place.
                if (ad == null) {
                    Timber.d("ZY_任务" + TAG + "流量返回,数据为空");
                    ZyKsSplashLoad.this.ZyGetAdListener.callShowFail(-1, "流量返回,数据为空");
                    return;
                }
                mKsSplashScreenAd = ad;
                // Bidding slots take the ad's own price and write it back to the slot, e.g.
                // getECPM 80 sets both to 80. Other slots use their preset price.
                if (adSlot.isBidding()) {
                    ecpm = mKsSplashScreenAd.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + "加载成功 ecpm：" + ecpm);
                ZyKsSplashLoad.this.ZyGetAdListener.callLoadSuccess(ecpm);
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
        // Clearing the ad makes a later show fail with -3; isClose is not reset here.
        if (mKsSplashScreenAd != null) {
            mKsSplashScreenAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return this.adSlot;
    }

}
