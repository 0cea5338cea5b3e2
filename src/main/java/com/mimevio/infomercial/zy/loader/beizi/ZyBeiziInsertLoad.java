/*
 * Loads a BeiZi interstitial and later shows it on an activity, passing load, show, close and
 * click events to a ZyGetAdListener. showNativeAd creates the InterstitialAd inside a Runnable
 * handed to post, sets its ad version and starts loading. onAdLoaded checks isLoaded before
 * pricing and reports -11 if that fails. show needs the object from a prior load, and
 * isReadyCondition reports whether the SDK considers it loaded. Every callback reads the listener
 * field, so the listener from the latest show or load call receives it.
 */
package com.mimevio.infomercial.zy.loader.beizi;

import android.app.Activity;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

/**
 * zy 展示插屏
 */
public class ZyBeiziInsertLoad implements ZyHandlerAction {
    private static final String TAG = ZyBeiziInsertLoad.class.getSimpleName() + ":";
    private InterstitialAd mInterstitialAd;
    private ZyGetAdListener ZyGetAdListener;
    private long loadTime;
    private ZyAdSlot adSlot;
    private int ecpm;

    public void show(Activity activity, ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = ZyGetAdListener;
        // Only null is checked here; isReadyCondition adds the isLoaded test.
        if (mInterstitialAd == null) {
            Timber.d("ZY_任务" + TAG + "没有广告");
            this.ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.showAd(activity);
            }
        });

    }

    public void showNativeAd(final Activity context, final ZyAdSlot adSlot, final ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        // Recorded when the request starts, so getLoadTime measures from the request, not from the
        // load finishing.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;
        post(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd = new InterstitialAd(context, adSlot.getAdId(), new InterstitialAdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        ZyBeiziInsertLoad.this.ZyGetAdListener.callLoadFail(errorCode, errorCode + "");
                    }

                    @Override
                    public void onAdLoaded() {
                        //插屏广告加载成功
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            // Bidding slots take their price from the SDK; other slots keep the
                            // price already set on them.
                            if (adSlot.isBidding()) {
                                ecpm = mInterstitialAd.getECPM();
                                // A negative eCPM is clamped to 0 before it is stored on the slot
                                // and reported.
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                adSlot.setPrice(ecpm);
                            } else {
                                ecpm = adSlot.getPrice();
                            }
                            ZyBeiziInsertLoad.this.ZyGetAdListener.callLoadSuccess(ecpm);
                        } else {
                            // A load callback without a loaded ad counts as a load failure with
                            // code -11.
                            ZyBeiziInsertLoad.this.ZyGetAdListener.callLoadFail(-11, "流浪返回,广告准备失败");
                        }
                    }

                    @Override
                    public void onAdShown() {
                        ZyBeiziInsertLoad.this.ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onAdClosed() {
                        ZyBeiziInsertLoad.this.ZyGetAdListener.callAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        ZyBeiziInsertLoad.this.ZyGetAdListener.callAdClick();
                    }
                }, 5000, 0);
                // The version must be set after construction and before loadAd starts the request.
                mInterstitialAd.setAdVersion(1);
                mInterstitialAd.loadAd();
            }
        });
    }


    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition(){
        // True only when an ad object exists and the SDK reports it loaded.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    public void onAdDestroy() {
        // Destroys the SDK object and drops the reference, so a later show reports -3.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }
    public ZyAdSlot getZyAdSlot(){
        return adSlot;
    }
}
