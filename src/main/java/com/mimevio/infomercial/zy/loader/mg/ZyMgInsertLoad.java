/*
 * Loads an interstitial ad from the LanmeLor SDK and shows it over an activity on demand.
 * showNativeAd registers one SDK listener that handles both the load result and the later show,
 * click and close events. It stores the ad and its price in fields that show then uses. Every
 * callback reads the listener field when it fires, so the listener passed to show replaces the
 * load-time one for all later events.
 */
package com.mimevio.infomercial.zy.loader.mg;

import android.app.Activity;
import android.content.Context;

import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorInterstitialAd;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

public class ZyMgInsertLoad implements ZyHandlerAction {
    private static final String TAG = ZyMgInsertLoad.class.getSimpleName() + ":";
    /**
     * Null until onInterstitialADLoad runs, and null again after onAdDestroy.
     */
    private LanmeLorInterstitialAd mLanmeLorInterstitialAd;
    private ZyGetAdListener ZyGetAdListener;
    private int ecpm;
    private ZyAdSlot adSlot;
    private long loadTime;

    /**
     * Nothing is rendered here; the already loaded ad is shown over the given activity.
     */
    public void show(final Activity activity, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        ZyGetAdListener = listener;

        // Without a loaded ad, -3 is reported instead of showing.
        if (mLanmeLorInterstitialAd == null) {
            Timber.d("ZY_任务" + TAG + "没有广告");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                mLanmeLorInterstitialAd.show(activity);

            }
        });

    }

    /**
     * Builds a request carrying only the slot's ad id and starts the asynchronous load; outcomes
     * arrive through the listener below.
     */
    public void showNativeAd(final Context context, ZyAdSlot adSlot, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;

        //构造广告请求参数
        LanmeLorAD lanmeLorAD = new LanmeLorAD.Builder()
                .setView(null)//当使用自渲染的时候，传入布局颗粒化
                .setCodeId(adSlot.getAdId())
                .build();

        //请求
        LanmeLorFactory.get().createLanmeLorAdNative().onCreateInterstitial(context, lanmeLorAD, new LanmeLorNative.LanmeLorInterstitialADListener() {
            @Override
            public void onAdError(String msg) {
                // This callback carries no code, so every load error is reported as -1 with the
                // SDK message.
                ZyGetAdListener.callLoadFail(-1, msg);
            }

            @Override
            public void onInterstitialCached() {
                Timber.d(TAG + "onInterstitialCached: ");

            }

            @Override
            public void onInterstitialADLoad(LanmeLorInterstitialAd ad) {
                Timber.d(TAG + "onInterstitialADLoad: ");
                mLanmeLorInterstitialAd = ad;
                // With bidding, an ad ECPM of -5 is clamped to 0 and becomes the slot price;
                // without bidding, a preset slot price of 150 is reported as is.
                if (adSlot.isBidding()) {
                    ecpm = ad.getEcpm();
                    if (ecpm < 0) {
                        ecpm = 0;
                    }
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onAdShow() {
                // Exposure reports the price fixed at load, the same value given to
                // callLoadSuccess.
                ZyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onADExposure() {
                Timber.d(TAG + "onADExposure: ");

            }

            @Override
            public void onADClosed() {
                // Forwarded so the caller learns when the interstitial is dismissed.
                ZyGetAdListener.callAdClose();
            }

            @Override
            public void onADClicked() {
                ZyGetAdListener.callAdClick();
            }
        });

    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Dropping the ad makes the next show report -3 until another load succeeds.
     */
    public void onAdDestroy() {
        if (mLanmeLorInterstitialAd != null) {
            mLanmeLorInterstitialAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {

        return adSlot;
    }

    /**
     * Returns true in every case, with or without a loaded ad.
     */
    public boolean isReadyCondition() {

        return true;
    }
}
