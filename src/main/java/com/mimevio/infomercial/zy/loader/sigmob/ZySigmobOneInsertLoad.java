/*
 * Drives a Sigmob interstitial ad through load and show for one ZyAdSlot, reporting to a
 * ZyGetOneAdListener. showNativeAd stores the slot, time and listener, creates the ad with an
 * event listener, and calls loadAd. show needs the ad object from that call and fails with -3 when
 * it is missing. The ecpm field links the two phases: preload success fixes it, and the show
 * callback reports it again.
 */
package com.mimevio.infomercial.zy.loader.sigmob;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ZySigmobOneInsertLoad implements ZyHandlerAction {

    private WindNewInterstitialAd mWindNewInterstitialAd;
    /**
     * The field name matches a type name but refers to this instance here; every show or
     * showNativeAd call replaces it.
     */
    private ZyGetOneAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;
    /**
     * Epoch millis of the last showNativeAd call, returned by getLoadTime.
     */
    private long loadTime;
    /**
     * Set when preload succeeds and passed again to callAdShow when the ad appears.
     */
    private int ecpm;
    private static final String TAG = ZySigmobOneInsertLoad.class.getSimpleName() + ":";

    public ZySigmobOneInsertLoad(){

    }

    /**
     * The -3 failure is reported when show is called before any load or after onAdDestroy.
     */
    public void show(ZyGetOneAdListener mZyGetAdListener){
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = mZyGetAdListener;
        if (mWindNewInterstitialAd == null) {
            mZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        // The show call runs inside post, which comes through ZyHandlerAction. The runnable reads
        // the ad field when it runs.
        post(new Runnable() {
            @Override
            public void run() {
                mWindNewInterstitialAd.show(new HashMap<String, String>());
            }
        });
    }


    /**
     * Returns at once. Success, failure and later display events arrive through the listener
     * attached here.
     */
    public void showNativeAd(ZyAdSlot mAdSlot, ZyGetOneAdListener mZyGetAdListener) {
        this.loadTime = System.currentTimeMillis();
        this.adSlot = mAdSlot;

        this.ZyGetAdListener = mZyGetAdListener;
        Map<String, Object> options = new HashMap();
        options.put( "user_id" ,mAdSlot.getUserID());

        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(mAdSlot.getAdId(), mAdSlot.getUserID(), options);
        mWindNewInterstitialAd = new WindNewInterstitialAd(request);
        mWindNewInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                // In bidding mode the SDK price wins and is stored on the slot. Otherwise the
                // slot's preset price is used. For example, a bidding result of "80" yields 80,
                // and a fixed slot priced 30 yields 30.
                if(mAdSlot.isBidding()){
                    // Empty or blank eCPM maps to 0; any other non-numeric text makes parsing
                    // throw.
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
                // This callback has no error object, so the fixed code -9 stands in.
                ZyGetAdListener.callLoadFail(-9, "流量返回,广告填充失败");
            }

            // No action: success is already sent from the preload callback.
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
        // Called last, after the listener is in place.
        mWindNewInterstitialAd.loadAd();
    }



    public long getLoadTime() {
        return this.loadTime;
    }

    /**
     * Clears the field so show takes its -3 branch; repeated calls do nothing.
     */
    public void onAdDestroy() {
        // 释放资源
        if (mWindNewInterstitialAd != null) {
            mWindNewInterstitialAd.destroy();
            mWindNewInterstitialAd = null;
        }
    }


    /**
     * Always true, independent of whether an ad is loaded.
     */
    public boolean isReadyCondition() {
        return true;
    }

    /**
     * Returns null before the first showNativeAd.
     */
    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

}
