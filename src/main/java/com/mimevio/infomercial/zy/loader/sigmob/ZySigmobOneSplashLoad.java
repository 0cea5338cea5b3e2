/*
 * Loads a Sigmob splash ad for a slot, reports its price and lifecycle to a ZyGetOneAdListener,
 * and later renders it into a container. showNativeAd must run first. It builds the request,
 * creates the WindSplashAD whose callbacks forward load, show, click, error and close events, and
 * starts loading. show then reuses that ad, and onAdDestroy releases it, after which show reports
 * failure. The callbacks read the listener and ecpm fields, so a listener passed to show receives
 * every later event.
 */
package com.mimevio.infomercial.zy.loader.sigmob;

import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ZySigmobOneSplashLoad implements ZyHandlerAction {


    private static final String TAG = ZySigmobOneSplashLoad.class.getSimpleName() + ":";

    /**
     * Read by every SDK callback; showNativeAd sets it and show replaces it, so events go to the
     * listener from the most recent of those calls.
     */
    private ZyGetOneAdListener ZyGetAdListener;
    private long loadTime;
    // 关闭回调只通知一次（关闭与跳过都会触发）
    private boolean isClose;
    private WindSplashAD mWindSplashAD;
    private ZyAdSlot adSlot;





    public void show(ViewGroup adView, ZyGetOneAdListener ZyGetAdListener) {

        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = ZyGetAdListener;

        // Code -3 covers three cases: showNativeAd never ran, onAdDestroy already cleared the ad,
        // or no container was given.
        if (mWindSplashAD == null || adView == null) {
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");

            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The container is emptied first so the splash is its only child.
                adView.removeAllViews();
                mWindSplashAD.show(adView);
            }
        });

    }


    /**
     * Price sent with callAdShow. It stays 0 until a load success sets it, so a show that happens
     * before that reports 0.
     */
    private int ecpm;
    public void showNativeAd(ZyAdSlot adSlot, ZyGetOneAdListener ZyGetGromoreAdListener) {
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetGromoreAdListener;

        Map<String, Object> options = new HashMap<>();
        // The user id goes both into the options map and into the request's own user argument.
        options.put("user_id", adSlot.getUserID());

        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(adSlot.getAdId(), adSlot.getUserID(), options);
        mWindSplashAD = new WindSplashAD(splashAdRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdShow(String placementId) {

                ZyGetAdListener.callAdShow(ecpm);
            }


            @Override
            public void onSplashAdLoadSuccess(String placementId) {
                // For bidding slots the price comes from the network and is written back to the
                // slot. Blank counts as 0. "120" gives 120, and a non-numeric string throws
                // NumberFormatException. Other slots keep the slot's own price.
                if (adSlot.isBidding()){
                    if (GeneralUtils.isTrimEmpty(mWindSplashAD.getEcpm())){
                        ecpm = 0;
                    }else {
                        ecpm = (int) Double.parseDouble(mWindSplashAD.getEcpm());
                    }
                    adSlot.setPrice(ecpm);
                }else {
                    ecpm = adSlot.getPrice();
                }
                ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
                ZyGetAdListener.callLoadFail(windAdError.getErrorCode(), windAdError.getMessage());
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String placementId) {
                ZyGetAdListener.callShowFail(windAdError.getErrorCode(), windAdError.getMessage());
            }

            @Override
            public void onSplashAdClick(String placementId) {
                ZyGetAdListener.callAdClick();
            }

            @Override
            public void onSplashAdClose(String placementId) {
                closeSplash();
            }

            @Override
            public void onSplashAdSkip(String placementId) {
                closeSplash();
            }
        });
        mWindSplashAD.loadAd();

    }


    /**
     * isClose is never reset, so each loader instance reports at most one close over its whole
     * life.
     */
    private void closeSplash() {
        if (!isClose) {
            isClose = true;
            ZyGetAdListener.callAdClose();
        }
    }

    /**
     * Epoch milliseconds at which showNativeAd last started, or 0 if it never ran.
     */
    public long getLoadTime() {
        return loadTime;
    }


    public void onAdDestroy() {
        if(mWindSplashAD != null) {
            mWindSplashAD.destroy();
            mWindSplashAD = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

    /**
     * Always true; readiness is not tracked here, and show relies on its own null check instead.
     */
    public boolean isReadyCondition() {
        return true;
    }

}
