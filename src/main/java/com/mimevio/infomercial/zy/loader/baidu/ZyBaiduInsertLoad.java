/*
 * Loads and shows one interstitial express ad. showNativeAd builds a new ExpressInterstitialAd for
 * the slot's ad id, registers a single listener for load, click, exposure, close and caching
 * events, and then starts the load. On a fill it settles the price the same way for bidding and
 * fixed-price slots. show only triggers display through post, so every later event arrives through
 * the listener registered at load time and goes to whichever ZyGetAdListener was stored last.
 */
package com.mimevio.infomercial.zy.loader.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.TaskConstants;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduInsertLoad implements ZyHandlerAction {
    private ExpressInterstitialAd expressInterstitialAd;
    private ZyGetAdListener ZyGetAdListener;
    /**
     * Settled in onADLoaded and reported again on exposure through callAdShow.
     */
    private int ecpm;
    private ZyAdSlot adSlot;
    private static final String TAG = ZyBaiduInsertLoad.class.getSimpleName() + ":";

    public void show(ZyGetAdListener ZyGetAdListener) {
        Timber.d(TaskConstants.TASK_TAG + TAG + "广告展示");
        // Stored first so that click, close and exposure events from the load-time listener reach
        // this caller.
        this.ZyGetAdListener = ZyGetAdListener;
        // The ad object exists as soon as showNativeAd has run, before any load result arrives, so
        // this check alone does not show that the ad has loaded; isReadyCondition asks the SDK.
        if (null == expressInterstitialAd) {
            Timber.d(TaskConstants.TASK_TAG + TAG + "没有广告");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        post(new Runnable() {
            @Override
            public void run () {
                expressInterstitialAd.show();
            }
        });
    }

    public void showNativeAd(Context context, ZyAdSlot adSlot, ZyGetAdListener ZyGetAdListener) {
        Timber.d(TaskConstants.TASK_TAG + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;
        // Each load creates a new ad object, keyed by the slot's ad id.
        expressInterstitialAd = new ExpressInterstitialAd(context, adSlot.getAdId());
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded () {
                Timber.d(TaskConstants.TASK_TAG + TAG + "广告加载成功");
                if (adSlot.isBidding()) {
                    if (GeneralUtils.isTrimEmpty(expressInterstitialAd.getECPMLevel())) {
                        ecpm = 0;
                    } else {
                        // The level is parsed as a double and then cast, which drops the fraction,
                        // so "7.9" gives 7.
                        ecpm = (int) Double.parseDouble(expressInterstitialAd.getECPMLevel());
                    }
                    adSlot.setPrice(ecpm);
                } else {
                    // A non-bidding slot reports its preset price, and the slot is not modified.
                    ecpm = adSlot.getPrice();
                }
                ZyBaiduInsertLoad.this.ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onAdClick () {
                Timber.d(TaskConstants.TASK_TAG + TAG + "广告被点击");
                ZyBaiduInsertLoad.this.ZyGetAdListener.callAdClick();
            }

            @Override
            public void onAdClose () {
                Timber.d(TaskConstants.TASK_TAG + TAG + "广告被关闭");
                ZyBaiduInsertLoad.this.ZyGetAdListener.callAdClose();
            }

            @Override
            public void onAdFailed (int i, String s) {
                Timber.d(TaskConstants.TASK_TAG + TAG + "广告请求失败 code: " + i + " msg: " + s);
                ZyBaiduInsertLoad.this.ZyGetAdListener.callLoadFail(i, s);
            }

            @Override
            public void onNoAd (int i, String s) {
                Timber.d(TaskConstants.TASK_TAG + TAG + "无广告返回 code: " + i + " msg: " + s);
                ZyBaiduInsertLoad.this.ZyGetAdListener.callLoadFail(i, s);
            }

            @Override
            public void onADExposed () {
                Timber.d(TaskConstants.TASK_TAG + TAG + "广告曝光成功");
                ZyBaiduInsertLoad.this.ZyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onADExposureFailed () {
                Timber.d(TaskConstants.TASK_TAG + TAG + "广告曝光失败");
                // Exposure failure is reported as show failure -4.
                ZyBaiduInsertLoad.this.ZyGetAdListener.callShowFail(-4, "广告曝光失败");
            }

            @Override
            public void onAdCacheSuccess () {
                Timber.d(TaskConstants.TASK_TAG + TAG + "广告素材缓存成功");
            }

            @Override
            public void onAdCacheFailed () {
                Timber.d(TaskConstants.TASK_TAG + TAG + "广告素材缓存失败");
                // A failed material cache is reported as show failure -5, while a successful cache
                // is only logged.
                ZyBaiduInsertLoad.this.ZyGetAdListener.callShowFail(-5, "广告素材缓存失败");
            }

            @Override
            public void onLpClosed () {
                Timber.d(TaskConstants.TASK_TAG + TAG + "落地页关闭");
            }
        });
        // load is called only after the listener is attached, so onADLoaded and the failure
        // callbacks have a receiver.
        expressInterstitialAd.load();
    }

    /**
     * Stamped at the start of showNativeAd, before load is called.
     */
    private long loadTime;


    public long getLoadTime () {
        return loadTime;
    }


    /**
     * Requires a prior showNativeAd, because it is the only place that creates
     * expressInterstitialAd.
     */
    public boolean isReadyCondition () {
        return expressInterstitialAd.isReady();
    }

    /**
     * Releases the SDK object and clears the field, so a later show reports -3.
     */
    public void onAdDestroy () {
        if (expressInterstitialAd != null) {
            expressInterstitialAd.destroy();
            expressInterstitialAd = null;
        }
    }

    /**
     * Returns the slot from the latest load, with the bid price written in when the slot is
     * bidding.
     */
    public ZyAdSlot getZyAdSlot () {
        return adSlot;
    }
}
