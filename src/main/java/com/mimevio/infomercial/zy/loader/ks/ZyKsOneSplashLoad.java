/*
 * Loads one splash-screen ad through KsAdSDK, then puts its view into a caller's container and
 * passes SDK events on to a ZyGetOneAdListener. showNativeAd must run first. It records the slot
 * and listener, requests the ad, and on success stores the ad and its price. show asks the stored
 * ad for a view wired to an interaction listener and replaces the container's content with it.
 * Skip and natural end both route through closeSplash, which uses isClose to report the close only
 * once.
 */
package com.mimevio.infomercial.zy.loader.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.KsSceneUtils;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;

import timber.log.Timber;

public class ZyKsOneSplashLoad implements ZyHandlerAction {
    /**
     * 日志输出标志
     */
    private static final String TAG = ZyKsOneSplashLoad.class.getSimpleName() + ":";

    /**
     * Null until a load succeeds, and null again after onAdDestroy.
     */
    private KsSplashScreenAd mKsSplashScreenAd;
    private ZyAdSlot adSlot;
    /**
     * The SDK's eCPM for a bidding slot, otherwise the slot's preset price; reported when the ad
     * starts showing.
     */
    private int ecpm;

    /**
     * 广告是否已经调用关闭方法
     */
    private boolean isClose;
    /**
     * Shared by the load and show callbacks, and replaced by each showNativeAd or show call, so
     * events go to the listener passed most recently.
     */
    private ZyGetOneAdListener ZyGetAdListener;

    /**
     * Taken when the load request starts, not when it completes.
     */
    private long loadTime;

    public void show(Activity activity, ViewGroup containerView, ZyGetOneAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = zyGetAdListener;
        // A missing ad or a null container fails with -3 before anything is posted.
        if (mKsSplashScreenAd == null || containerView == null) {
            zyGetAdListener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The SDK returns the view to embed, and the listener given here turns splash
                // events into ZyGetOneAdListener calls.
                View view = mKsSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        Timber.d("ZY_任务" + TAG + "广告点击");
                        ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        Timber.d("ZY_任务" + TAG + "广告展示错误 i:" + i + " s:" + s);
                        ZyGetAdListener.callShowFail(i, s);
                    }

                    @Override
                    public void onAdShowEnd() {
                        Timber.d("ZY_任务" + TAG + "广告结束");
                        // Natural end and skip both go through closeSplash, so if both fire the
                        // close is still reported once.
                        closeSplash();
                    }

                    @Override
                    public void onAdShowStart() {
                        Timber.d("ZY_任务" + TAG + "广告开始");
                        ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onSkippedAd() {
                        Timber.d("ZY_任务" + TAG + "广告跳过");
                        closeSplash();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        Timber.d("ZY_任务" + TAG + "广告下载展示");
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        Timber.d("ZY_任务" + TAG + "广告下载关闭");
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                        Timber.d("ZY_任务" + TAG + "广告下载取消");
                    }
                });
                // Clearing first leaves the splash view as the container's only child.
                containerView.removeAllViews();
                containerView.addView(view);
            }
        });
    }

    /**
     * isClose is never reset, so callAdClose fires at most once on an instance, across all shows.
     */
    private void closeSplash() {
        if (!isClose) {
            isClose = true;
            ZyGetAdListener.callAdClose();
        }
    }

    public void showNativeAd(ZyAdSlot adSlot, ZyGetOneAdListener zyGetAdListener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = zyGetAdListener;

        // getAdId must be a decimal number string; otherwise Long.parseLong throws
        // NumberFormatException before the request.
        long posId = Long.parseLong(adSlot.getAdId());
        KsScene scene = KsSceneUtils.createKSSceneBuilder(posId).build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                Timber.d("ZY_任务" + TAG + "广告错误 + code：" + i + " msg：" + s);
                ZyGetAdListener.callLoadFail(i, s);
            }

            @Override
            public void onRequestResult(int count) {
                // Only logs the fill count; the outcome arrives through onError or
                // onSplashScreenAdLoad.
                Timber.d(("ZY_任务" + TAG + "开屏广告广告填充 count: " + count));
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                //流量返回
                if (ksSplashScreenAd == null) {
                    Timber.d("ZY_任务" + TAG + "流量返回,数据为空");
                    // A null ad is reported through callShowFail with -1, not through
                    // callLoadFail.
                    ZyGetAdListener.callShowFail(-1, "流量返回,数据为空");
                    return;
                }
                mKsSplashScreenAd = ksSplashScreenAd;
                // For a bidding slot the SDK's eCPM becomes both ecpm and the slot's price, so 120
                // sets both to 120. Otherwise the slot's preset price is kept.
                if (adSlot.isBidding()) {
                    ecpm = mKsSplashScreenAd.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + "加载成功 ecpm：" + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });

    }

    public long getLoadTime() {
        return this.loadTime;
    }

    /**
     * Clears only the ad; isClose, the slot and the listener are kept, and a later show fails with
     * -3.
     */
    public void onAdDestroy() {
        if (mKsSplashScreenAd != null) {
            mKsSplashScreenAd = null;
        }
    }

    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

    /**
     * Reports ready whether or not an ad has loaded.
     */
    public boolean isReadyCondition() {
        return true;
    }
}
