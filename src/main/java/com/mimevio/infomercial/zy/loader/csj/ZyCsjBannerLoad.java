/*
 * Loads one banner express ad through the ad SDK and later places its view into a caller's
 * container. showNativeAd records the load time, slot and listener, then requests the banner. On
 * success it keeps the first ad and sets ecpm: bidding slots read it from the mediation manager
 * and write it back as the slot price, other slots copy the slot's price. show needs that stored
 * ad: it reports the ad as shown with ecpm and passes the view insertion to post, or reports
 * failure -3 if there is no ad. isReadyCondition and onAdDestroy work on the same stored ad.
 */
package com.mimevio.infomercial.zy.loader.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import java.util.List;

import timber.log.Timber;

/**
 * <p>
 * 穿山甲 Banner广告加载
 */
public class ZyCsjBannerLoad implements ZyHandlerAction {
    private static final String TAG = ZyCsjBannerLoad.class.getSimpleName() + ":";

    /**
     * Set when showNativeAd starts, not when the ad arrives; getLoadTime returns it unchanged.
     */
    private long loadTime;
    /**
     * Both showNativeAd and show overwrite this, and the load callbacks read the field, so a show
     * call made before the load finishes sends the load result to the newer listener.
     */
    private ZyGetAdListener bannerAdListener;
    private TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Holds the last computed price; 0 when a bidding load yields no usable value.
     */
    private int ecpm;
    private ZyAdSlot adSlot;

    public ZyCsjBannerLoad() {
    }

    public void show(ViewGroup adView, ZyGetAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
        Timber.d("ZY_任务" + TAG + "广告展示");
        // A null container and a missing ad both end in the same -3 failure.
        if (null != mTTNativeExpressAd && null != adView) {
            // Show is reported with the stored ecpm before the insertion is handed to post, so it
            // does not depend on the runnable running.
            bannerAdListener.callAdShow(ecpm);
            //漏出广告
            post(new Runnable() {
                @Override
                public void run() {
                    //将广告View添加到容器中
                    adView.removeAllViews();
                    adView.addView(mTTNativeExpressAd.getExpressAdView());
                }
            });
        } else {
            Timber.d("ZY_任务" + TAG + "无广告返回");
            bannerAdListener.callShowFail(-3, "流量返回,展示失败");
        }
    }

    /**
     * Banner广告 网络请求, 加载
     *
     * @param activity       context
     * @param adSlot         广告位
     * @param bannerZyGetAdListener 广告返回监听
     */
    public void showNativeAd(final Activity activity, final ZyAdSlot adSlot, final ZyGetAdListener bannerZyGetAdListener) {
        this.loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.bannerAdListener = bannerZyGetAdListener;

        // Accepted size is the full screen width by 75dp converted to pixels.
        AdSlot ttAdSlot = new AdSlot.Builder()
                .setCodeId(adSlot.getAdId())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(75))
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadBannerExpressAd(ttAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告错误 code: " + code + ", msg: " + message);
                bannerAdListener.callLoadFail(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result goes to callShowFail(-1), not callLoadFail, and any
                // previously stored ad is kept.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    Timber.d("ZY_任务" + TAG + "无广告返回");
                    bannerAdListener.callShowFail(-1, "流量返回,数据为空");
                    return;
                }

                mTTNativeExpressAd = ads.get(0);
                MediationBaseManager mediationManager = mTTNativeExpressAd.getMediationManager();
                // Bidding example: an eCPM string "12.5" gives ecpm 12 and setPrice(12); a missing
                // manager, missing info or blank string gives 0. A non-bidding slot's own price is
                // copied in unchanged.
                if (adSlot.isBidding()) {
                    if (mediationManager != null) {
                        MediationAdEcpmInfo bestEcpm = mediationManager.getShowEcpm();
                        if (bestEcpm != null && bestEcpm.getEcpm() != null && !StringUtils.isTrimEmpty(bestEcpm.getEcpm())) {
                            // A fractional eCPM string such as "12.5" is truncated to an int.
                            ecpm = (int) Double.parseDouble(bestEcpm.getEcpm());
                        } else {
                            ecpm = 0;
                        }
                    } else {
                        ecpm = 0;
                    }
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }

                Timber.d("ZY_任务" + TAG + "广告 加载成功 ecpm: " + ecpm);
                // Called only after ecpm is final, so the listener receives the value that show
                // will later report.
                bannerAdListener.callLoadSuccess(ecpm);
            }
        });
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isReadyCondition() {
        // Returns false if called before a successful load or after onAdDestroy, since the ad is
        // null then.
        if (mTTNativeExpressAd == null || mTTNativeExpressAd.getMediationManager() == null) {
            return false;
        }
        return mTTNativeExpressAd.getMediationManager().isReady();
    }

    public void onAdDestroy() {
        if (null != mTTNativeExpressAd) {
            // Nulling after destroy makes repeated calls do nothing, and makes show and
            // isReadyCondition treat the ad as absent.
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }
}
