/*
 * Loads a BeiZi native express ad and later places its view into a container the caller supplies,
 * passing the SDK's events on to a ZyGetAdListener. showNativeAd must run first, because only its
 * onAdLoaded callback builds mBeiZiNativeAd; without it show reports failure code -3. The load
 * price is either the SDK's eCPM, clamped at zero and written back to the slot, or the slot's
 * preset price. The same ecpm is passed again to callAdShow. Load results go to the listener given
 * to showNativeAd, while show, close and click events go to whichever listener was stored last.
 */
package com.mimevio.infomercial.zy.loader.beizi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.msdk.adapter.beizi.BeiZiNativeAd;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

/**
 * zy 展示信息流
 */
public class ZyBeiziFeedLoad implements ZyHandlerAction {
    private static final String TAG = ZyBeiziFeedLoad.class.getSimpleName() + ":";
    private NativeAd mNativeAd;
    /**
     * Wrapper around the loaded view; it is null until onAdLoaded runs and null again after
     * onAdDestroy.
     */
    private BeiZiNativeAd mBeiZiNativeAd;
    private ZyGetAdListener ZyGetAdListener;
    private long loadTime;
    private ZyAdSlot adSlot;
    /**
     * Holds 0 until a load succeeds, then holds the price sent with both callLoadSuccess and
     * callAdShow.
     */
    private int ecpm;



    public void show(ViewGroup adView, ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = ZyGetAdListener;
        // Checked before posting, so a missing ad or container fails at once and nothing is
        // queued.
        if (mBeiZiNativeAd == null || adView == null) {
            Timber.d("ZY_任务" + TAG + "没有广告");
            this.ZyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Clearing the container first means repeated shows leave only the current ad view
                // in it.
                adView.removeAllViews();
                adView.addView(mBeiZiNativeAd.getExpressView());
            }
        });
    }

    public void showNativeAd(final Context context, final ZyAdSlot adSlot, final ZyGetAdListener ZyGetAdListener) {
        Timber.d("ZY_任务" + TAG + " 广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot=adSlot;
        this.ZyGetAdListener = ZyGetAdListener;
        // The width is the screen width minus 80 px, and the height divides that by 1.78; a 1080
        // px screen gives 1000 px by about 561.8 px, and both are then converted to dp.
        float adWidth = SizeUtils.px2dp(ScreenUtils.getScreenWidth() - 80F);//宽（单位dp）
        float adHeight = SizeUtils.px2dp((float) ((ScreenUtils.getScreenWidth() - 80F) / 1.78));//高（单位dp）
        post(new Runnable() {
            @Override
            public void run() {
                mNativeAd = new NativeAd(context, adSlot.getAdId(), new NativeAdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        // The numeric error code serves as both the code and the message text.
                        ZyGetAdListener.callLoadFail(errorCode, errorCode + "");
                    }

                    @Override
                    public void onAdLoaded(View view) {
                        // Built with the full screen width and px2dp(340f), whatever size was
                        // requested in loadAd.
                        mBeiZiNativeAd = new BeiZiNativeAd(view, ScreenUtils.getScreenWidth(), SizeUtils.px2dp(340f));
                        if (adSlot.isBidding()) {
                            ecpm = mNativeAd.getECPM();
                            // A negative SDK eCPM is reported as 0; for example, -5 becomes 0, and
                            // that value is also stored on the slot.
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
                        if (mBeiZiNativeAd != null) {
                            mBeiZiNativeAd.callNativeAdShow();
                        }
                        // This reads the outer field rather than the load parameter, so a listener
                        // passed to show later receives show, close and click events.
                        ZyBeiziFeedLoad.this.ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onAdClosed() {
                        ZyBeiziFeedLoad.this.ZyGetAdListener.callAdClose();
                    }

                    @Override
                    public void onAdClosed(View view) {
                        if (mBeiZiNativeAd != null) {
                            mBeiZiNativeAd.callNativeAdClose();
                        }
                        ZyBeiziFeedLoad.this.ZyGetAdListener.callAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        if (mBeiZiNativeAd != null) {
                            mBeiZiNativeAd.callNativeAdClick();
                        }
                        ZyBeiziFeedLoad.this.ZyGetAdListener.callAdClick();
                    }
                }, 5000, 1);
                // Uses the dp sizes computed before the Runnable was posted.
                mNativeAd.loadAd(adWidth, adHeight);
            }
        });
    }


    public long getLoadTime() {
        return loadTime;
    }

    /**
     * After this, show reports -3 until another load succeeds; mNativeAd itself is kept.
     */
    public void onAdDestroy() {
        if (mBeiZiNativeAd != null) {
            mBeiZiNativeAd.onDestroy();
            mBeiZiNativeAd = null;
        }
    }
    public ZyAdSlot getZyAdSlot(){
        return adSlot;
    }

    /**
     * Always true; readiness here ignores load state, and show's null check is the only guard.
     */
    public boolean isReadyCondition(){
        return true;
    }

}
