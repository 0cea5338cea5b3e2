/*
 * Fetches one full-screen splash ad with SplashAD and later shows it in a container the caller
 * supplies, reporting events to a ZyGetOneAdListener. showNativeAd only fetches; onADLoaded sets
 * the price and reports load success. show then attaches the ad through ZyHandlerAction's post.
 * Close, click, exposure and error events go to whichever listener showNativeAd or show stored
 * last.
 */
package com.mimevio.infomercial.zy.loader.ylh;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import timber.log.Timber;

public class ZyYlhOneSplashLoad implements ZyHandlerAction {
    private final static String TAG = ZyYlhOneSplashLoad.class.getSimpleName() + ":";

    private SplashAD mSplashAD;
    private ZyGetOneAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;
    private long loadTime;
    private int ecpm;

    public void show(ViewGroup adView, ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = listener;
        // A missing container fails the same way as a missing ad, with code -3, before anything is
        // posted.
        if (mSplashAD == null || adView == null) {
            Timber.d("ZY_任务" + TAG + " 流量返回,展示失败");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mSplashAD.showFullScreenAd(adView);
            }
        });

    }

    public void showNativeAd(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener getZyGetOneAdListener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = getZyGetOneAdListener;
        mSplashAD = new SplashAD(activity, adSlot.getAdId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                Timber.d("ZY_任务" + TAG + " 广告关闭");
                ZyGetAdListener.callAdClose();
            }

            @Override
            public void onNoAD(AdError adError) {
                Timber.d("ZY_任务" + TAG + " 广告出错 code: " + adError.getErrorCode() + ", msg: " + adError.getErrorMsg());
                ZyGetAdListener.callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }

            // Presenting only logs; the listener learns the ad was shown from onADExposure
            // instead.
            @Override
            public void onADPresent() {
                Timber.d("ZY_任务" + TAG + " 广告成功展示");

            }

            @Override
            public void onADClicked() {
                Timber.d("ZY_任务" + TAG + " 广告被点击");
                // Click and exposure, like close, error and load, use the field that show may
                // replace.
                ZyGetAdListener.callAdClick();
            }

            @Override
            public void onADTick(long l) {
                // The tick only logs the remaining time l; nothing is forwarded.
                Timber.d("ZY_任务" + TAG + " 广告将被展示的剩余时间 s:" + l);

            }

            @Override
            public void onADExposure() {
                Timber.d("ZY_任务" + TAG + " 广告曝光");
                // ecpm is still 0 here if exposure arrives before onADLoaded has set it.
                ZyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onADLoaded(long l) {
                // As in the other loaders, bidding slots take the SDK eCPM and save it on the
                // slot, while others report the slot's stored price.
                if (adSlot.isBidding()) {
                    ecpm = mSplashAD.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 广告已加载 ecpm: " + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });
        // 只拉取全屏开屏广告，展示在 show 中进行
        mSplashAD.fetchFullScreenAdOnly();
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 判断广告是否准备就绪
     */
    public boolean isReadyCondition() {
        return mSplashAD.isValid();
    }

    public void onAdDestroy() {
        if (mSplashAD != null) {
            // Only the reference is dropped; a later show then fails with -3.
            mSplashAD = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
