/*
 * Loads a full-screen BeiZi splash ad and shows it in a given container, reporting to a
 * ZyGetOneAdListener. The SplashAd is built synchronously in showNativeAd, and only the loadAd
 * call is handed to post. The price on load is the clamped SDK eCPM for bidding slots or the
 * slot's preset price, and it is reused for callAdShow. Clicks and countdown ticks are ignored,
 * and onAdDestroy only drops the reference.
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
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import timber.log.Timber;

public class ZyBeiziOneSplashLoad implements ZyHandlerAction {


    private static final String TAG = ZyBeiziOneSplashLoad.class.getSimpleName()+":";
    private SplashAd mSplashAd;
    private ZyGetOneAdListener ZyGetAdListener;
    private  long loadTime;
    private  ZyAdSlot adSlot;
    private  int ecpm;


    public void show(ViewGroup adView, ZyGetOneAdListener interfaceShow) {
        Timber.d("ZY_任务"+TAG+"广告展示");
        this.ZyGetAdListener=interfaceShow;
        // A splash needs both a loaded object and a container; either missing gives a -3 show
        // failure.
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

    public void showNativeAd(Activity activity, final ZyAdSlot adSlot, final ZyGetOneAdListener interfaceLoad) {
        Timber.d("ZY_任务"+TAG+" 广告加载");
         loadTime = System.currentTimeMillis();
        this.adSlot=adSlot;
        this.ZyGetAdListener=interfaceLoad;
        // Created outside the Runnable, so mSplashAd is non-null as soon as this returns, before
        // loading finishes.
        mSplashAd = new SplashAd(activity, null, adSlot.getAdId(), new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ZyGetAdListener.callLoadFail(errorCode, errorCode + "");
            }

            @Override
            public void onAdLoaded() {
                //开屏广告加载成功
                if (adSlot.isBidding()) {
                    // For bidding slots, the SDK's price overrides the slot and is written back to
                    // it after clamping.
                    ecpm = mSplashAd.getECPM();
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
            public void onAdShown() {
                ZyGetAdListener.callAdShow(ecpm);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdClosed() {

                ZyGetAdListener.callAdClose();
            }
        }, 5000);
        post(new Runnable() {
            @Override
            public void run() {
                // Requests the full screen size converted from px to dp.
                mSplashAd.loadAd(SizeUtils.px2dp(ScreenUtils.getScreenWidth()), SizeUtils.px2dp(ScreenUtils.getScreenHeight()));
            }
        });
    }


    public long getLoadTime(){
        return loadTime;
    }


    public void onAdDestroy() {
        // Only the reference is cleared; no SDK release method is called on the splash object.
        if (mSplashAd != null) {
            mSplashAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot(){
        return adSlot;
    }


    public boolean isReadyCondition(){
        // Always true; readiness here does not depend on load state.
        return true;
    }

}
