/*
 * Loads a full-screen BeiZi splash ad and later shows it in a container, reporting events to a
 * ZyGetAdListener. showNativeAd builds the SplashAd immediately and hands only the loadAd call to
 * post. The SplashAd is therefore non-null before loading ends, so show can pass the null check
 * while the load is still running. The price is the clamped SDK eCPM or the slot's preset price,
 * and it is sent both on load and on show. Clicks and countdown ticks are not forwarded.
 */
package com.mimevio.infomercial.zy.loader.beizi;

import android.app.Activity;
import android.view.ViewGroup;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

/**
 * zy 展示启动屏
 */
public class ZyBeiziSplashLoad implements ZyHandlerAction {

    private static final String TAG = ZyBeiziSplashLoad.class.getSimpleName()+":";
    private SplashAd mSplashAd;
    private ZyGetAdListener ZyGetAdListener;
    private  long loadTime;
    private  ZyAdSlot adSlot;
    private  int ecpm;


    public void show(ViewGroup adView, ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务"+TAG+"广告展示");
        this.ZyGetAdListener=ZyGetAdListener;
        // Fails with -3 when no splash object exists or no container is given.
        if (mSplashAd == null || adView == null) {
            Timber.d("ZY_任务"+TAG+"没有广告");
            this.ZyGetAdListener.callShowFail(-3,"流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mSplashAd.show(adView);
            }
        });
    }




    public void showNativeAd(Activity activity, final ZyAdSlot adSlot, final ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务"+TAG+" 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot=adSlot;
        this.ZyGetAdListener=ZyGetAdListener;
        mSplashAd = new SplashAd(activity, null, adSlot.getAdId(), new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is sent both as the code and, as text, as the message.
                ZyBeiziSplashLoad.this.ZyGetAdListener.callLoadFail(errorCode, errorCode + "");
            }

            @Override
            public void onAdLoaded() {
                //开屏广告加载成功
                if (adSlot.isBidding()) {
                    // With bidding, the SDK's eCPM is used, clamped to 0 if negative (so -3
                    // becomes 0), and stored on the slot.
                    ecpm = mSplashAd.getECPM();
                    if (ecpm < 0) {
                        ecpm = 0;
                    }
                    adSlot.setPrice(ecpm);
                } else {
                    // Without bidding, the price already on the slot is reported unchanged.
                    ecpm = adSlot.getPrice();
                }
                ZyBeiziSplashLoad.this.ZyGetAdListener.callLoadSuccess(ecpm);
            }

            @Override
            public void onAdShown() {
                // Reports the price fixed at load time, which is 0 if no load succeeded.
                ZyBeiziSplashLoad.this.ZyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdClosed() {

                ZyBeiziSplashLoad.this.ZyGetAdListener.callAdClose();
            }
        }, 5000);
        post(new Runnable() {
            @Override
            public void run() {
                // Loads at the whole screen size in dp, with the conversion done inside the
                // Runnable.
                mSplashAd.loadAd(SizeUtils.px2dp(ScreenUtils.getScreenWidth()), SizeUtils.px2dp(ScreenUtils.getScreenHeight()));
            }
        });
    }

    public long getLoadTime(){
        return loadTime;
    }


    public void onAdDestroy() {
        // Only the reference is cleared, and show reports -3 afterwards.
        if (mSplashAd != null) {
            mSplashAd = null;
        }
    }
    public ZyAdSlot getZyAdSlot(){
        return adSlot;
    }


    public boolean isReadyCondition(){
        // Always true, whether or not a load has finished.
        return true;
    }


}
