/*
 * Loads and shows a unified interstitial (half-screen) ad and reports its events to a
 * ZyGetAdListener. showNativeAd creates the ad with a callback and starts loading. The load counts
 * as successful only when rendering succeeds, not when the ad is received, and a render failure
 * counts as a load failure. show then opens the stored ad itself, so no container is needed. The
 * ad, the price and the listener field are shared between the two calls and the callbacks.
 */
package com.mimevio.infomercial.zy.loader.ylh;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

public class ZyYlhInsertLoad implements ZyHandlerAction{
    private static final String TAG = ZyYlhInsertLoad.class.getSimpleName() + ":";

    /**
     * Non-null from showNativeAd until onAdDestroy; show fails with -3 while it is null.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    private ZyGetAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;
    private long loadTime;
    /**
     * Settled in onRenderSuccess and repeated in the exposure report.
     */
    private int ecpm;

    public void show(ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        // Set before the check, so both the failure and the later show events reach this listener.
        ZyGetAdListener = listener;
        if (mUnifiedInterstitialAD == null) {
            Timber.d("ZY_任务" + TAG + "流量返回,数据为空");
            ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The ad opens itself; unlike the banner and feed loaders, nothing is added to a
                // view.
                mUnifiedInterstitialAD.show();
            }
        });
    }

    public void showNativeAd(Activity activity, ZyAdSlot adSlot, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, adSlot.getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError e) {
                Timber.d("ZY_任务" + TAG + " 广告错误 code: " + e.getErrorCode() + ", msg: " + e.getErrorMsg());
                ZyGetAdListener.callLoadFail(e.getErrorCode(), e.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                // Receiving the ad is only logged; success waits for onRenderSuccess, so a
                // received ad that fails to render is reported as a load failure.
                Timber.d("ZY_任务" + TAG + "插屏半屏广告加载完毕");
            }

            @Override
            public void onVideoCached() {
                Timber.d("ZY_任务" + TAG + "插屏半屏视频广告，视频素材下载完成");
            }

            @Override
            public void onRenderSuccess() {
                // A bidding slot takes the ad's reported price and saves it in the slot; a fixed
                // slot reports its own price, so a slot at 800 reports 800.
                if (adSlot.isBidding()) {
                    ecpm = mUnifiedInterstitialAD.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + " 渲染成功 ecpm: " + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onRenderFail() {
                Timber.d("ZY_任务" + TAG + " 渲染失败");
                // -1 marks a render failure, the same code path as a load error from the
                // listener's view.
                ZyGetAdListener.callLoadFail(-1, "渲染失败");
            }

            @Override
            public void onADExposure() {
                Timber.d("ZY_任务" + TAG + "插屏半屏广告曝光");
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
            public void onADOpened() {
                // Opening is only logged; exposure is what the listener is told about.
                Timber.d("ZY_任务" + TAG + "插屏半屏广告展开");
            }
        });
        mUnifiedInterstitialAD.loadAD();
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        // Asks the ad whether it can still be shown.
        return mUnifiedInterstitialAD.isValid();
    }

    public void onAdDestroy() {
        if (null != mUnifiedInterstitialAD) {
            // Destroy, then drop the reference, so a second call does nothing and a later show
            // reports -3.
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
