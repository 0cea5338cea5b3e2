/*
 * Loads one banner ad through KsAdSDK, stores it with its price, and later places its view into a
 * caller's container. showNativeAd must succeed before show() can work, because its success
 * callback stores the ad and sets the ecpm that show() reports on each impression. Both entry
 * points write the shared listener field, and every SDK callback reads that field when it fires,
 * so events go to whichever listener was set last.
 */
package com.mimevio.infomercial.zy.loader.ks;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.KsSceneUtils;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import timber.log.Timber;

public class ZyKsBannerLoad implements ZyHandlerAction {

    private static final String TAG = ZyKsBannerLoad.class.getSimpleName() + ":";
    /**
     * The field has the same name as its type, and inside the anonymous callbacks the name
     * resolves to this field, so they use the listener held at the moment they fire.
     */
    private ZyGetAdListener ZyGetAdListener;
    private KsBannerAd mKsBannerAd;
    private ZyAdSlot adSlot;
    private int ecpm;
    private long loadTime;

    /**
     * 展示横幅广告
     */
    public void show(final ViewGroup adView, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        this.ZyGetAdListener = listener;
        //合作方流量返回广告为空，展示失败
        if (mKsBannerAd == null || adView == null) {
            listener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        // A null ad or container is rejected before posting, so the posted task can use both
        // without checks.
        post(new Runnable() {
            @Override
            public void run() {
                // Clearing the container first leaves a single banner in it when show is called
                // again on the same view.
                adView.removeAllViews();
                // The banner view is built against the current top activity, not against a Context
                // passed in by the caller.
                adView.addView(mKsBannerAd.getView(ActivityUtils.getTopActivity(), new KsBannerAd.BannerAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onAdClose() {
                        ZyGetAdListener.callAdClose();
                    }
                }, new KsAdVideoPlayConfig.Builder()
                        .build()));
            }
        });
    }

    /**
     * 横幅广告：合作方发起请求加载广告
     * ZyAdSlot:广告位配置
     * ZyGetAdListener: 加载横幅广告结果回调
     */
    public void showNativeAd(final ZyAdSlot adSlot, final ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        // The time is taken when the request starts, so getLoadTime measures from the start of
        // loading, not from its end.
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.ZyGetAdListener = listener;

        // 创建加载场景类
        KsScene scene = KsSceneUtils.createKSSceneBuilder(Long.parseLong(adSlot.getAdId()))
                .screenOrientation(1)
                .build();
        // The scene built above needs a numeric ad id, since Long.parseLong throws
        // NumberFormatException otherwise and no listener callback then fires.
        KsAdSDK.getLoadManager().loadBannerAd(scene, new KsLoadManager.BannerAdListener() {
            @Override
            public void onError(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告错误 code: " + code + " msg: " + msg);
                ZyGetAdListener.callLoadFail(code, msg);
            }

            @Override
            public void onBannerAdLoad(KsBannerAd ad) {
                mKsBannerAd = ad;
                // A bidding slot takes the price the ad reports and writes it back into the slot;
                // any other slot keeps its preset price. For example, a bidding ad reporting 1200
                // gives ecpm 1200 and slot price 1200, while a fixed slot priced 800 gives ecpm
                // 800.
                if (adSlot.isBidding()) {
                    ecpm = mKsBannerAd.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }
                Timber.d("ZY_任务" + TAG + "广告加载成功 ecpm： " + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 清理横幅广告
     */
    public void onAdDestroy() {
        // This only drops the reference, so a banner view already added to a container stays
        // there.
        if (mKsBannerAd != null) {
            mKsBannerAd = null;
        }
    }

    /**
     * 获取配置信息
     */
    public ZyAdSlot getZyAdSlot() {
        return adSlot;
    }

    /**
     * This always returns true, so readiness here does not depend on whether an ad has loaded.
     */
    public boolean isReadyCondition() {
        return true;
    }
}
