/*
 * Loads one full-screen splash ad through the ad SDK and passes its events to a
 * ZyGetOneAdListener. showNativeAd must run first. It records the load time, stores the slot and
 * listener, builds a SplashAd sized to the screen and starts loading. The SDK callbacks then fix
 * the ecpm and report whether the load succeeded or failed. show later places the loaded ad into a
 * ViewGroup, and onAdDestroy releases it. The ad, listener and ecpm fields are shared between
 * these calls and the callbacks, which read them whenever an event fires.
 */
package com.mimevio.infomercial.zy.loader.baidu;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduOneSplashLoad implements ZyHandlerAction {

    private static final String TAG = ZyBaiduOneSplashLoad.class.getSimpleName() + ":";

    private long loadTime;

    private ZyAdSlot adSlot;

    /**
     * Every SDK callback reads this field at the moment its event fires. A listener passed to show
     * therefore replaces the one given to showNativeAd for later show, click and close events.
     */
    private ZyGetOneAdListener ZyGetAdListener;

    private SplashAd mSplashAd;

    /**
     * Stays 0 until onADLoaded sets it, so a show event before a successful load reports 0.
     */
    private int ecpm;

    public void show(ViewGroup viewGroup, ZyGetOneAdListener getAdListener) {

        Timber.d("ZY_" + "任务" + TAG + "广告展示");

        ZyGetAdListener = getAdListener;

        // Reports code -3 and stops when no load was started, the ad was already destroyed, or no
        // container was given.
        if (mSplashAd == null || viewGroup == null) {

            Timber.d("ZY_" + "任务" + TAG + "没有广告");

            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                mSplashAd.show(viewGroup);
            }
        });
    }

    public void showNativeAd(Context context, ZyAdSlot zyAdSlot, ZyGetOneAdListener getAdListener) {

        Timber.d("ZY_" + "任务" + TAG + " 广告加载");

        loadTime = System.currentTimeMillis();

        adSlot = zyAdSlot;

        ZyGetAdListener = getAdListener;

        // Asks for an ad the size of the whole screen in dp. For example, a 1080×2400 px screen at
        // density 3 gives 360×800.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(SizeUtils.px2dp(ScreenUtils.getScreenHeight()))
                .setWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth()))
                .addExtra("timeout", "4200") //超时时间
                .addExtra("fetchAd", "false");
        RequestParameters requestParameters = builder.build();
        mSplashAd = new SplashAd(context, zyAdSlot.getAdId(), requestParameters, new SplashInteractionListener() {
            @Override
            public void onLpClosed() {
                Timber.d("ZY_" + "任务" + TAG + "广告落地页关闭");

            }

            @Override
            public void onAdPresent() {

                Timber.d("ZY_" + "任务" + TAG + "广告成功展示");

                ZyGetAdListener.callAdShow(ecpm);//广告展示


            }

            @Override
            public void onAdExposed() {
                Timber.d("ZY_" + "任务" + TAG + "广告曝光成功");
            }

            @Override
            public void onAdDismissed() {
                Timber.d("ZY_" + "任务" + TAG + "广告关闭");
                ZyGetAdListener.callAdClose();//广告关闭
            }

            @Override
            public void onAdSkip() {
                Timber.d("ZY_" + "任务" + TAG + "广告跳过");
            }

            @Override
            public void onAdClick() {

                Timber.d("ZY_" + "任务" + TAG + "广告被点击");
                ZyGetAdListener.callAdClick();//广告被点击

            }

            @Override
            public void onAdCacheSuccess() {

                Timber.d("ZY_" + "任务" + TAG + "广告物料缓存成功");

            }

            @Override
            public void onAdCacheFailed() {
                Timber.d("ZY_" + "任务" + TAG + "广告物料缓存失败");
                // A failure to cache the ad material is reported as a load failure. Its code, -5,
                // keeps it apart from -6, which is used when the request itself fails.
                ZyGetAdListener.callLoadFail(-5, "广告物料缓存失败");
            }

            @Override
            public void onADLoaded() {

                // A bidding slot takes its price from the ad's own eCPM level, cut toward zero
                // ("125.8" becomes 125), and writes that price back into the slot. Any other slot
                // reuses the slot's preset price.
                if (zyAdSlot.isBidding()) {
                    // A blank level becomes 0; a non-numeric one makes parsing throw
                    // NumberFormatException inside this callback.
                    if (GeneralUtils.isTrimEmpty(mSplashAd.getECPMLevel())) {
                        ecpm = 0;
                    } else {
                        ecpm = (int) Double.parseDouble(mSplashAd.getECPMLevel());
                    }
                    zyAdSlot.setPrice(ecpm);
                } else {
                    ecpm = zyAdSlot.getPrice();
                }

                Timber.d("ZY_" + "任务" + TAG + "广告请求成功 ecpm: " + ecpm);

                ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onAdFailed(String message) {

                Timber.d("ZY_" + "任务" + TAG + "广告加载失败 message: " + message);
                ZyGetAdListener.callLoadFail(-6, message);
            }
        });
        // Only starts the request. The ecpm and the load result are set later, in the callbacks
        // above.
        mSplashAd.load();
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Needs an earlier showNativeAd and no onAdDestroy since, because the ad field is used without
     * a null check.
     */
    public boolean isReadyCondition() {
        return mSplashAd.isReady();
    }

    /**
     * The field is cleared, so a second call does nothing and a later show reports -3.
     */
    public void onAdDestroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
