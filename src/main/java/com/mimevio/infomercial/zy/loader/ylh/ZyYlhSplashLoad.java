/*
 * Wraps one full-screen splash ad from the com.qq.e SDK: showNativeAd only fetches it, and show()
 * later draws it into a container the caller supplies. SDK callbacks go to the stored
 * ZyGetAdListener, with the exposure event, not the present event, reported as the show and
 * carrying the price fixed at load time. onAdDestroy drops the SDK object, so later show() calls
 * fail with code -3.
 */
package com.mimevio.infomercial.zy.loader.ylh;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

/**
 * 描述：开屏加载类
 */
public class ZyYlhSplashLoad implements ZyHandlerAction {

    private static final String TAG = ZyYlhSplashLoad.class.getSimpleName() + ":";
    private ZyAdSlot adSlot;
    private SplashAD mSplashAD;
    /**
     * Price chosen in onADLoaded and reused by callAdShow on exposure; zero before loading
     * finishes.
     */
    private int ecpm;
    private ZyGetAdListener ZyGetAdListener;
    private long loadTime;

    /**
     * 广告展示
     *
     * @param adView         广告容器
     * @param ZyGetAdListener 回调监听
     */
    public void show(ViewGroup adView, ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = ZyGetAdListener;
        // Both a loaded ad and a container are needed; either missing ends in callShowFail(-3) on
        // the listener just passed in.
        if (mSplashAD == null || adView == null) {
            Timber.d("ZY_任务" + TAG + " 流量返回,展示失败");
            this.ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        // 展示广告
        post(new Runnable() {
            @Override
            public void run() {
                // Runs inside the Runnable passed to post() from ZyHandlerAction.
                mSplashAD.showFullScreenAd(adView);
            }
        });
    }

    /**
     * 广告加载
     *
     * @param adSlot          广告请求
     * @param ZyGetAdListener 回调监听
     */
    public void showNativeAd(Activity activity, ZyAdSlot adSlot, ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;
        // Every callback names the field, so it reaches whichever listener was stored last,
        // including the one passed to show().
        mSplashAD = new SplashAD(activity, adSlot.getAdId(), new SplashADListener() {

            @Override
            public void onADDismissed() {
                Timber.d("ZY_任务" + TAG + " 广告关闭");
                ZyYlhSplashLoad.this.ZyGetAdListener.callAdClose();
            }

            @Override
            public void onNoAD(AdError adError) {
                Timber.d("ZY_任务" + TAG + " 广告出错 code: " + adError.getErrorCode() + ", msg: " + adError.getErrorMsg());
                ZyYlhSplashLoad.this.ZyGetAdListener.callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                Timber.d("ZY_任务" + TAG + " 广告成功展示");
            }

            @Override
            public void onADClicked() {
                Timber.d("ZY_任务" + TAG + " 广告被点击");
                ZyYlhSplashLoad.this.ZyGetAdListener.callAdClick();
            }

            @Override
            public void onADTick(long l) {
                Timber.d("ZY_任务" + TAG + " 广告将被展示的剩余时间 s:" + l);
            }

            @Override
            public void onADExposure() {
                Timber.d("ZY_任务" + TAG + " 广告曝光");
                // Exposure, not onADPresent, drives callAdShow, so a show is counted only when the
                // SDK reports the ad as exposed.
                ZyYlhSplashLoad.this.ZyGetAdListener.callAdShow(ecpm);
            }

            /**
             * 广告加载成功的回调
             */
            @Override
            public void onADLoaded(long l) {
                // Same pricing rule as the reward loader: a bidding slot copies the SDK's getECPM
                // into both ecpm and the slot, other slots keep their configured price.
                if (adSlot.isBidding()) {
                    ecpm = mSplashAD.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 广告已加载 ecpm: " + ecpm);
                ZyYlhSplashLoad.this.ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });
        // Fetches without displaying; display waits for show() with a container.
        mSplashAD.fetchFullScreenAdOnly();
    }

    /**
     * Stamped when showNativeAd starts the fetch, not when the ad arrives.
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 是否可以展示
     *
     * @return boolean
     */
    public boolean isReadyCondition() {
        // Dereferences mSplashAD, so it holds only between showNativeAd and onAdDestroy.
        return mSplashAD.isValid();
    }

    /**
     * 释放资源
     */
    public void onAdDestroy() {
        if (mSplashAD != null) {
            mSplashAD = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

}
