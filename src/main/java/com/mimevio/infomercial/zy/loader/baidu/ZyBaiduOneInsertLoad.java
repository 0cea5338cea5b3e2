/*
 * Wraps one Baidu express interstitial ad. showNativeAd creates the ad for the slot, attaches a
 * listener and starts the load, and show later asks the SDK to display it. Load outcome, clicks,
 * exposure, close and show failures are all forwarded to the ZyGetOneAdListener field. Each
 * callback reads that field when it fires, so a listener passed to show replaces the one given at
 * load. The ecpm worked out on load is the value reported again on exposure.
 */
package com.mimevio.infomercial.zy.loader.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduOneInsertLoad implements ZyHandlerAction{
    private static final String TAG= ZyBaiduOneInsertLoad.class.getSimpleName()+":";
    private int ecpm;
    private ZyGetOneAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;

    private long loadTime;

    private ExpressInterstitialAd expressInterstitialAd;
    public void show(final ZyGetOneAdListener l) {
        Timber.d("ZY_任务"+TAG+"广告展示");
        this.ZyGetAdListener =l;
        // With no ad object (never loaded, or destroyed) the caller gets show failure -3 and
        // nothing is posted.
        if ( expressInterstitialAd ==null  ){
            Timber.d("ZY_任务"+TAG+"没有广告");
            ZyGetAdListener.callShowFail(-3,"流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                 // Whether loading has finished is not checked here; isReadyCondition is the
                 // separate check for that.
                 expressInterstitialAd.show();
            }
        });
    }

    public void showNativeAd(Context c, final ZyAdSlot slot, ZyGetOneAdListener l) {
        Timber.d("ZY_任务"+ TAG +" 广告加载");
        this.loadTime =System.currentTimeMillis();
        adSlot=slot;
        this.ZyGetAdListener =l;

        // A fresh SDK object is made for each load; its listener is attached before load() at the
        // end of this method so that load results reach it.
        expressInterstitialAd = new ExpressInterstitialAd(c,slot.getAdId());
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                Timber.d("ZY_任务"+TAG+"广告加载成功");
                // Bidding slots take their price from the ad's ECPM level and store it on the
                // slot; other slots keep their own price. Blank gives 0, and a non-numeric level
                // makes parsing throw.
                if ( slot.isBidding()){
                    if (GeneralUtils.isTrimEmpty(expressInterstitialAd.getECPMLevel()))
                        ecpm =0;
                    else
                        ecpm =(int) Double.parseDouble(expressInterstitialAd.getECPMLevel());
                    slot.setPrice(ecpm);
                }else{
                    ecpm =slot.getPrice();
                }
                ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onAdClick() {
                Timber.d("ZY_任务"+TAG+"广告被点击");
                ZyGetAdListener.callAdClick();
            }

            @Override
            public void onAdClose() {
                Timber.d("ZY_任务"+TAG+"广告被关闭");
                ZyGetAdListener.callAdClose();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Timber.d("ZY_任务"+TAG+"广告请求失败 code: "+ code +" msg: "+msg);
                ZyGetAdListener.callLoadFail(code,msg);
            }

            @Override
            public void onNoAd(int code, String msg) {
                Timber.d("ZY_任务"+TAG+"无广告返回 code: "+ code +" msg: "+msg);
                ZyGetAdListener.callLoadFail(code,msg);
            }

            @Override
            public void onLpClosed() {
                Timber.d("ZY_任务"+TAG+"落地页关闭");
            }

            @Override
            public void onADExposed() {
                Timber.d("ZY_任务"+TAG+"广告曝光成功");
                ZyGetAdListener.callAdShow(ecpm );
            }

            // Exposure failure (-4) and material cache failure (-5) are both reported as show
            // failures, kept apart from the SDK's own load-failure codes.
            @Override
            public void onADExposureFailed() {
                Timber.d("ZY_任务"+TAG+"广告曝光失败");
                ZyGetAdListener.callShowFail(-4,"广告曝光失败");
            }

            @Override
            public void onAdCacheSuccess() {
                Timber.d("ZY_任务"+TAG+"广告素材缓存成功");
            }

            @Override
            public void onAdCacheFailed() {
                Timber.d("ZY_任务"+TAG+"广告素材缓存失败");
                ZyGetAdListener.callShowFail(-5,"广告素材缓存失败");
            }
        });
        expressInterstitialAd.load();
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        return expressInterstitialAd.isReady();
    }
    /**
     * Destroys the SDK object and drops the reference, so a later show reports -3 until
     * showNativeAd runs again.
     */
    public void onAdDestroy() {
        if (expressInterstitialAd !=null) {
            expressInterstitialAd.destroy();
            expressInterstitialAd =null;
        }
    }

    public ZyAdSlot getZyAdSlot(){
        return this.adSlot;
    }
}
