/*
 * Loads one Sigmob interstitial ad for a ZyAdSlot and relays its events to a ZyGetAdListener.
 * showNativeAd must run first: it records the slot and start time, builds the request from the
 * slot's ad id and user id, creates the ad, attaches a listener and starts loading. show reuses
 * that ad object, and reports failure -3 at once if none exists because nothing was loaded or
 * onAdDestroy cleared it. The ecpm settled at preload success is kept in a field, so callAdShow
 * later reports the same value that callLoadSuccess did.
 */
package com.mimevio.infomercial.zy.loader.sigmob;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ZySigmobInsertLoad implements ZyHandlerAction {

    private WindNewInterstitialAd mWindNewInterstitialAd;
    /**
     * Within this class the field name hides the type name, so each ZyGetAdListener.callX(...)
     * call goes to this instance. It is replaced on every show or showNativeAd call, so later SDK
     * events reach the most recent listener.
     */
    private ZyGetAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;
    /**
     * Wall-clock millis when showNativeAd began; 0 until then.
     */
    private long loadTime;
    /**
     * Price settled in onInterstitialAdPreLoadSuccess and reused by onInterstitialAdShow.
     */
    private int ecpm;
    private static final String TAG = ZySigmobInsertLoad.class.getSimpleName() + ":";

    public ZySigmobInsertLoad(){

    }

    /**
     * The listener is swapped in before the null check, so the -3 failure and any later show
     * events go to the caller's listener.
     */
    public void show(ZyGetAdListener mZyGetAdListener){
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = mZyGetAdListener;
        if (mWindNewInterstitialAd == null) {
            mZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        // The SDK show call goes through post, which comes through ZyHandlerAction, with an empty
        // options map.
        post(new Runnable() {
            @Override
            public void run() {
                mWindNewInterstitialAd.show(new HashMap<String, String>());
            }
        });
    }


    /**
     * Results come back asynchronously through the callbacks below, not through a return value;
     * each call builds a new ad object.
     */
    public void showNativeAd(ZyAdSlot mAdSlot, ZyGetAdListener mZyGetAdListener) {
        this.loadTime = System.currentTimeMillis();
        this.adSlot = mAdSlot;

        this.ZyGetAdListener = mZyGetAdListener;
        Map<String, Object> options = new HashMap();
        // The user id travels twice: in the options map under "user_id" and as the request's own
        // user-id argument.
        options.put( "user_id" ,mAdSlot.getUserID());

        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(mAdSlot.getAdId(), mAdSlot.getUserID(), options);
        mWindNewInterstitialAd = new WindNewInterstitialAd(request);
        mWindNewInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                // Bidding slots take their price from the SDK and write it back to the slot. For
                // example, "120" gives ecpm 120 and setPrice(120). Other slots report their
                // configured price, so a price of 50 gives ecpm 50.
                if(mAdSlot.isBidding()){
                    // A blank eCPM becomes 0 instead of reaching the parse, which would throw on
                    // it; a non-integer string such as "12.5" is truncated.
                    if (GeneralUtils.isTrimEmpty(mWindNewInterstitialAd.getEcpm())) {
                        ecpm = 0;
                    } else {
                        ecpm = (int) Double.parseDouble(mWindNewInterstitialAd.getEcpm());
                    }
                    mAdSlot.setPrice(ecpm);
                }else{
                    ecpm = mAdSlot.getPrice();
                }
                ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                // The preload-failure callback carries no error object, so a fixed code -9 is
                // reported.
                ZyGetAdListener.callLoadFail(-9, "流量返回,广告填充失败");
            }

            // Left empty: load success is already reported from the preload callback.
            @Override
            public void onInterstitialAdLoadSuccess(String s) {

            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                ZyGetAdListener.callLoadFail(windAdError.getErrorCode(), windAdError.getMessage());
            }

            @Override
            public void onInterstitialAdShow(String s) {
                ZyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onInterstitialAdShowError(WindAdError windAdError, String s) {
                ZyGetAdListener.callShowFail(windAdError.getErrorCode(), windAdError.getMessage());
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                ZyGetAdListener.callAdClick();
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                ZyGetAdListener.callAdClose();
            }
        });
        // Loading starts only after the listener is set, so callbacks from this load reach it.
        mWindNewInterstitialAd.loadAd();
    }



    public long getLoadTime() {
        return this.loadTime;
    }

    /**
     * Afterwards show fails with -3 until showNativeAd runs again; a second call does nothing.
     */
    public void onAdDestroy() {
        // 释放资源
        if (mWindNewInterstitialAd != null) {
            mWindNewInterstitialAd.destroy();
            mWindNewInterstitialAd = null;
        }
    }


    /**
     * Returns true whatever the load state is.
     */
    public boolean isReadyCondition() {
        return true;
    }

    /**
     * Null until showNativeAd has run.
     */
    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

}
