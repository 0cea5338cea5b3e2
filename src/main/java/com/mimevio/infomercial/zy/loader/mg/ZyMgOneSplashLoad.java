/*
 * Loads a full-screen splash ad from the LanmeLor SDK and puts its view into a container the
 * caller supplies. Loading has two steps: onAdSplashLoad stores the ad, and only onRanderSuccess
 * computes the price and reports load success. A render failure is reported as a load failure.
 * show then attaches a listener for show, click and close events and swaps the splash view into
 * the container. The listener field is shared by both stages and replaced by each call.
 */
package com.mimevio.infomercial.zy.loader.mg;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorSplashAd;
import com.lanmelor.main.showback.SplashScreenListener;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import timber.log.Timber;

public class ZyMgOneSplashLoad implements ZyHandlerAction {
    private static final String TAG = ZyMgOneSplashLoad.class.getSimpleName() + ":";

    /**
     * Stored when the splash loads and read later by onRanderSuccess and show; null after
     * onAdDestroy.
     */
    private LanmeLorSplashAd mLanmeLorSplashAd;
    private ZyGetOneAdListener ZyGetAdListener;
    /**
     * Fixed once rendering succeeds and reported again when display starts.
     */
    private int ecpm;
    private ZyAdSlot adSlot;
    private long loadTime;

    public void show(final Activity activity, final ViewGroup adView, ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");

        ZyGetAdListener = listener;


        // The ad and the container are both required; otherwise -3 is reported and nothing is
        // added.
        if (mLanmeLorSplashAd == null || adView == null) {
            Timber.d("ZY_任务" + TAG + "没有广告");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {

                // Set before the splash view goes into the container below.
                mLanmeLorSplashAd.setSplashScreenListener(new SplashScreenListener() {
                    @Override
                    public void showStart() {
                        // The start of display is reported as the exposure, using the price fixed
                        // at load.
                        ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onAdClick() {
                        ZyGetAdListener.callAdClick();
                    }

                    // The end of display is not forwarded; callers learn the ad is over through
                    // callAdClose.
                    @Override
                    public void showEnd() {

                    }

                    @Override
                    public void onAdClose() {
                        ZyGetAdListener.callAdClose();
                    }
                });

                // Clearing first leaves the container holding only the splash view.
                adView.removeAllViews();// 清空广告容器
                adView.addView(mLanmeLorSplashAd.getSplashView(activity));// 添加组件

            }
        });

    }

    /**
     * Asks for a splash the size of the whole screen in dp, so a 1080 x 2340 px screen at density
     * 3 requests 360 x 780 dp.
     */
    public void showNativeAd(final Context context, ZyAdSlot adSlot, ZyGetOneAdListener listener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;

        //构造广告请求参数
        LanmeLorAD lanmeLorAD = new LanmeLorAD.Builder()
                .setWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth()))//单位dp
                .setHeight(SizeUtils.px2dp(ScreenUtils.getScreenHeight()))//单位dp
                .setCodeId(adSlot.getAdId())
                .setView(null)//当使用自渲染的时候，传入布局颗粒化
                .build();

        //请求
        LanmeLorFactory.get().createLanmeLorAdNative().onCreateLanmeLorAdSplash(context, lanmeLorAD, new LanmeLorNative.LanmeLorSplashListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK code and message are passed on unchanged.
                ZyGetAdListener.callLoadFail(code, msg);
            }

            @Override
            public void onAdSplashLoad(LanmeLorSplashAd lanmeLorSplashAd) {
                // Only keeps the ad; load success is not reported until rendering succeeds.
                mLanmeLorSplashAd = lanmeLorSplashAd;

            }

            @Override
            public void onRanderSuccess() {
                // This relies on onAdSplashLoad having run first; if it has not, mLanmeLorSplashAd
                // is null. The bidding ECPM is clamped to 0 or more and stored as the slot price.
                if (adSlot.isBidding()) {
                    ecpm = mLanmeLorSplashAd.getEcpm();
                    if (ecpm < 0) {
                        ecpm = 0;
                    }

                    adSlot.setPrice(ecpm);
                } else {
                    // Non-bidding slots report their preset price unchanged, for example 200.
                    ecpm = adSlot.getPrice();
                }
                ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onRanderFailed() {
                // Because load success waits on rendering, a render failure is reported as a load
                // failure with code -13.
                ZyGetAdListener.callLoadFail(-13, "onRanderFailed");// 加载失败
            }

        });

    }

    /**
     * Time at which the latest request started, not when rendering finished.
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Dropping the ad makes the next show report -3.
     */
    public void onAdDestroy() {
        if (mLanmeLorSplashAd != null) {
            mLanmeLorSplashAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {

        return adSlot;
    }

    /**
     * Returns true in every case, even before any load.
     */
    public boolean isReadyCondition() {

        return true;
    }
}
