/*
 * Wraps one unified banner ad behind ZyHandlerAction. showNativeAd builds the banner view with a
 * callback and starts the load. The callbacks then pass load success with a price, load failure,
 * exposure, click and close to the current ZyGetAdListener. show only attaches the view kept by
 * showNativeAd, so it must follow a successful load. onAdDestroy releases that view, and a new
 * showNativeAd is needed before the next show.
 */
package com.mimevio.infomercial.zy.loader.ylh;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

/**
 * V2版本banner组建
 */
public class ZyYlhBanner2Load implements ZyHandlerAction{
    private static final String TAG = ZyYlhBanner2Load.class.getSimpleName() + ":";

    /**
     * Set by showNativeAd and cleared by onAdDestroy; while it is null, show reports a failure
     * instead of attaching anything.
     */
    private UnifiedBannerView mUnifiedBannerView;
    private ZyGetAdListener bannerAdListener;
    private ZyAdSlot adSlot;
    private long loadTime;
    /**
     * Price fixed in onADReceive and reused by onADExposure, so the show report carries the same
     * value as the load report.
     */
    private int ecpm;

    public void show(final ViewGroup adView, final ZyGetAdListener bannerAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        // Replacing the listener means later exposure, click and close callbacks go to the caller
        // of show, not to the listener given to showNativeAd.
        this.bannerAdListener = bannerAdListener;
        if (mUnifiedBannerView != null && adView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Clearing the container first leaves the banner as its only child, even when
                    // show is repeated on the same container.
                    adView.removeAllViews();
                    adView.addView(mUnifiedBannerView);
                }
            });
        } else {
            Timber.d("ZY_任务" + TAG + "流量返回,展示失败");
            // -3 marks a show attempted with no loaded banner or no container.
            this.bannerAdListener.callShowFail(-3, "流量返回,展示失败");
        }
    }

    public void showNativeAd(Activity activity, ZyAdSlot adSlot, ZyGetAdListener bannerAdListener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        // Returned by getLoadTime, so callers can tell how long ago this load began.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.bannerAdListener = bannerAdListener;
        mUnifiedBannerView = new UnifiedBannerView(activity, adSlot.getAdId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError e) {
                Timber.d("ZY_任务" + TAG + "无广告返回 code: " + e.getErrorCode() + ", msg: " + e.getErrorMsg());
                ZyYlhBanner2Load.this.bannerAdListener.callLoadFail(e.getErrorCode(), e.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                // A bidding slot takes the price from the banner and writes it into the slot;
                // otherwise the slot's preset price is kept, so a slot priced at 500 reports 500.
                if (adSlot.isBidding()) {
                    ecpm = mUnifiedBannerView.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 流量返回 ylh ecpm: " + ecpm + "<------>" + adSlot.getAdId());
                ZyYlhBanner2Load.this.bannerAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onADExposure() {
                Timber.d("ZY_任务" + TAG + "广告曝光");
                ZyYlhBanner2Load.this.bannerAdListener.callAdShow(ecpm);
            }

            @Override
            public void onADClosed() {
                Timber.d("ZY_任务" + TAG + "广告关闭");
                ZyYlhBanner2Load.this.bannerAdListener.callAdClose();
            }

            @Override
            public void onADClicked() {
                Timber.d("ZY_任务" + TAG + "广告点击");
                ZyYlhBanner2Load.this.bannerAdListener.callAdClick();
            }

            @Override
            public void onADLeftApplication() {
                // Leaving the app is only logged and is not passed on to the listener.
                Timber.d("ZY_任务" + TAG + "广告点击离开 APP");
            }
        });
        mUnifiedBannerView.loadAD();
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        // Asks the banner itself whether the loaded ad can still be shown.
        return mUnifiedBannerView.isValid();
    }

    public void onAdDestroy() {
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
            // Dropping the reference makes a later show report -3 instead of attaching a destroyed
            // view.
            mUnifiedBannerView = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
