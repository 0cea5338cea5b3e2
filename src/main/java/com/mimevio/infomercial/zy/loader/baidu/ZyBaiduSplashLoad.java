/*
 * Loads a full-screen splash ad through the ad SDK and reports its events to a ZyGetAdListener.
 * showNativeAd has to come first. It records the load time, keeps the slot and listener, creates a
 * SplashAd sized to the screen and starts loading. The SDK callbacks then set the ecpm and report
 * whether the load succeeded or failed. show afterwards puts the loaded ad into a container, and
 * onAdDestroy frees it. The ad, listener and ecpm fields are shared by these calls and the
 * callbacks, which read them when each event arrives.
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
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduSplashLoad implements ZyHandlerAction {

    private static final String TAG = ZyBaiduSplashLoad.class.getSimpleName() + ":";

    private long loadTime;

    private ZyAdSlot adSlot;

    /**
     * The callbacks read this field at the moment each event fires. Calling show with a new
     * listener redirects later show, click and close events to it.
     */
    private ZyGetAdListener ZyGetAdListener;

    private SplashAd mSplashAd;

    /**
     * Holds 0 until onADLoaded assigns it, so a show event before a successful load reports 0.
     */
    private int ecpm;

    /**
     * 广告展现并返回相应的布局控制
     *
     * @param getAdListener 广告返回
     */
    public void show(ViewGroup viewGroup, ZyGetAdListener getAdListener) {

        Timber.d("ZY_" + "任务" + TAG + "广告展示");

        ZyGetAdListener = getAdListener;

        // Returns code -3 when nothing was loaded, the ad was destroyed, or the container is null.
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

    /**
     * 开屏广告加载
     *
     * @param zyAdSlot      广告信息
     * @param getAdListener 广告返回
     */
    public void showNativeAd(Context context, ZyAdSlot zyAdSlot, ZyGetAdListener getAdListener) {

        Timber.d("ZY_" + "任务" + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();

        adSlot = zyAdSlot;

        ZyGetAdListener = getAdListener;

        // Requests a screen-sized ad in dp. For instance, a 1440×3200 px screen at density 4 gives
        // 360×800.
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
                // A cache failure is reported as a load failure, with code -5 instead of the -6
                // used when the request itself fails.
                ZyGetAdListener.callLoadFail(-5, "广告物料缓存失败");
            }

            @Override
            public void onADLoaded() {

                // For a bidding slot, the ad's eCPM level is parsed and cut toward zero ("42.7"
                // becomes 42), then stored as the slot's price. A non-bidding slot keeps its
                // preset price.
                if (zyAdSlot.isBidding()) {
                    // A blank level gives 0; non-numeric text makes parsing throw
                    // NumberFormatException in this callback.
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
        // Only starts the load. The ecpm and the result are set later by the callbacks.
        mSplashAd.load();
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Requires an earlier showNativeAd and no onAdDestroy since, because the ad field is used
     * without a null check.
     */
    public boolean isReadyCondition() {
        return mSplashAd.isReady();
    }

    /**
     * Clearing the field makes repeat calls do nothing, and a later show reports -3.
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
