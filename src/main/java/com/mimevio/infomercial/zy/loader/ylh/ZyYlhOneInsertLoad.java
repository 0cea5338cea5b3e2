/*
 * Loads one half-screen interstitial ad through the UnifiedInterstitialAD SDK class and passes its
 * lifecycle events on to a ZyGetOneAdListener. showNativeAd builds the ad with a callback and
 * starts loading, and load success is reported only after rendering, together with a price. A
 * later show call displays the ad through ZyHandlerAction's post. Every callback reads the
 * listener field when it fires, so the listener given to show receives all events after that
 * point.
 */
package com.mimevio.infomercial.zy.loader.ylh;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import timber.log.Timber;

public class ZyYlhOneInsertLoad implements ZyHandlerAction {
    private final static String TAG = ZyYlhOneInsertLoad.class.getSimpleName() + ":";

    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    /**
     * Shared by load and show; whichever of the two ran last decides who receives the callbacks.
     */
    private ZyGetOneAdListener ZyGetAdListener;

    private ZyAdSlot adSlot;

    private long loadTime;
    /**
     * This price goes out with load success and with exposure, and it stays 0 until
     * onRenderSuccess sets it.
     */
    private int ecpm;

    public void show(ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        ZyGetAdListener = listener;
        // Covers show before any load and show after onAdDestroy: the listener gets code -3
        // instead of a call on a null ad.
        if (mUnifiedInterstitialAD == null) {
            Timber.d("ZY_任务" + TAG + "流量返回,数据为空");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mUnifiedInterstitialAD.show();
            }
        });
    }

    public void showNativeAd(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener getZyGetOneAdListener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        // Stamped before the request, so getLoadTime measures from the start of loading, not from
        // success.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = getZyGetOneAdListener;
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, adSlot.getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Timber.d("ZY_任务" + TAG + "插屏半屏广告加载完毕");
            }

            @Override
            public void onVideoCached() {
                Timber.d("ZY_任务" + TAG + "插屏半屏视频广告，视频素材下载完成");
            }

            @Override
            public void onNoAD(AdError adError) {
                Timber.d("ZY_任务" + TAG + " 广告错误 code: " + adError.getErrorCode() + ", msg: " + adError.getErrorMsg());
                ZyGetAdListener.callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                Timber.d("ZY_任务" + TAG + "插屏半屏广告展开");
            }

            @Override
            public void onADExposure() {
                Timber.d("ZY_任务" + TAG + "插屏半屏广告曝光");
                // Exposure, not onADOpened, is what the listener sees as shown, and it carries the
                // price fixed at render time.
                ZyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onADClicked() {
                Timber.d("ZY_任务" + TAG + "插屏半屏广告点击");
                ZyGetAdListener.callAdClick();
            }

            @Override
            public void onADLeftApplication() {
                Timber.d("ZY_任务" + TAG + " 插屏半屏广告点击离开 APP");
            }

            @Override
            public void onADClosed() {
                Timber.d("ZY_任务" + TAG + " 插屏半屏广告关闭");
                ZyGetAdListener.callAdClose();
            }

            @Override
            public void onRenderSuccess() {
                // Bidding slots take the SDK's eCPM and write it back to the slot; other slots
                // keep their preset price, e.g. a non-bidding slot priced 500 reports 500.
                if (adSlot.isBidding()) {
                    ecpm = mUnifiedInterstitialAD.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 渲染成功 ecpm: " + ecpm);
                // The listener hears of success only here, after rendering; onADReceive just logs.
                ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onRenderFail() {
                // A render failure is reported to the listener as a load failure.
                Timber.d("ZY_任务" + TAG + " 渲染失败");
                ZyGetAdListener.callLoadFail(-3, "渲染失败");
            }
        });
        mUnifiedInterstitialAD.loadAD();
    }

    public long getLoadTime() {
        return loadTime;
    }
    /**
     * 判断广告是否准备就绪
     */
    public boolean isReadyCondition() {
        return mUnifiedInterstitialAD.isValid();
    }

    public void onAdDestroy() {
        if (mUnifiedInterstitialAD != null) {
            // The reference is cleared after destroy, so a later show reports -3 instead of using
            // a destroyed ad.
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
