/*
 * Loads and shows a BeiZi interstitial on an activity in the same way as the ZyGetAdListener
 * variant, but it reports to a ZyGetOneAdListener. The load sequence is: create the ad in a posted
 * Runnable, set version 1, and call loadAd. onAdLoaded prices the ad only if isLoaded is true, and
 * otherwise fails with -11. The listener field is overwritten by both show and showNativeAd, and
 * every callback reads that field, so the most recent listener receives all events.
 */
package com.mimevio.infomercial.zy.loader.beizi;

import android.app.Activity;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import timber.log.Timber;

public class ZyBeiziOneInsertLoad implements ZyHandlerAction {
    private static final String TAG = ZyBeiziOneInsertLoad.class.getSimpleName()+":";
    private long loadTime;
    private InterstitialAd mInterstitialAd;
    private ZyGetOneAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;
    private int ecpm;


    public void show(Activity activity, ZyGetOneAdListener interfaceShow) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = interfaceShow;
        // A null ad means no load has created one yet, or onAdDestroy has cleared it.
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

    public void showNativeAd(final Activity context, final ZyAdSlot adSlot, final ZyGetOneAdListener interfaceLoad) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        // The timestamp is taken before posting, so getLoadTime reflects when the request was
        // made.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = interfaceLoad;
        post(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd = new InterstitialAd(context, adSlot.getAdId(), new InterstitialAdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        // Inside the anonymous listener this name resolves to the outer field, not
                        // the interfaceLoad parameter.
                        ZyGetAdListener.callLoadFail(errorCode, errorCode + "");
                    }

                    @Override
                    public void onAdLoaded() {
                        //插屏广告加载成功
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            // With bidding, the SDK's eCPM becomes the slot's price; otherwise the
                            // slot's preset price is reported unchanged.
                            if (adSlot.isBidding()) {
                                ecpm = mInterstitialAd.getECPM();
                                // For example, an eCPM of -1 is reported and stored as 0.
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                adSlot.setPrice(ecpm);
                            } else {
                                ecpm = adSlot.getPrice();
                            }
                            ZyGetAdListener.callLoadSuccess(ecpm);
                        } else {
                            // The SDK said it loaded but isLoaded is false, so a -11 load failure
                            // is reported.
                            ZyGetAdListener.callLoadFail(-11, "流浪返回,广告准备失败");
                        }
                    }

                    @Override
                    public void onAdShown() {
                        // The price from the load is reused, and it stays 0 if no load succeeded.
                        ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onAdClosed() {
                        ZyGetAdListener.callAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        ZyGetAdListener.callAdClick();
                    }
                }, 5000, 0);
                mInterstitialAd.setAdVersion(1);
                mInterstitialAd.loadAd();
            }
        });
    }


    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        // The only readiness check in this class that consults the SDK's loaded state.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    public void onAdDestroy() {
        // Destroying and nulling makes both show and isReadyCondition treat the ad as absent.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

}
