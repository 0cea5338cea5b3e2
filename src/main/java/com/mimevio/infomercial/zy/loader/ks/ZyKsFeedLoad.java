/*
 * Loads one feed ad through the KsAdSDK load manager and later renders it into a container the
 * caller supplies. showNativeAd must run first: its load callback keeps the first ad returned and
 * fixes the ecpm value, which show passes on when the ad appears. Both methods overwrite the
 * shared listener field, and every SDK callback reads that field only when it fires, so events
 * reach whichever listener was passed last. onAdDestroy drops the stored ad, after which show
 * reports failure.
 */
package com.mimevio.infomercial.zy.loader.ks;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.KsSceneUtils;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;

import java.util.List;

import timber.log.Timber;

/**
 * Ks信息流广告
 */

public class ZyKsFeedLoad implements ZyHandlerAction {
    /**
     * Appended to the "ZY_任务" prefix in every log line from this class.
     */
    private static final String TAG = ZyKsFeedLoad.class.getSimpleName() + ":";

    /**
     * Set only by a successful load callback and cleared by onAdDestroy; while it is null, show
     * fails with code -3.
     */
    @Nullable
    private KsFeedAd mKsFeedAd;
    private ZyGetAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;
    /**
     * Wall-clock milliseconds when the last request started, not when it finished; 0 before any
     * load.
     */
    private long loadTime;
    /**
     * Stays 0 until a load succeeds; reported on load success and again on each show event.
     */
    private int ecpm;

    /**
     * 展示
     */
    public void show(@NonNull ViewGroup adView, @NonNull ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告展示");
        ZyGetAdListener = listener;
        // With no loaded ad there is nothing to render, so the caller gets code -3 at once and
        // post is never reached.
        if (mKsFeedAd == null || adView == null) {
            listener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        // Listener, play config and render are set up in that order inside the Runnable handed to
        // post, so interaction events are wired before the view can appear.
        post(new Runnable() {
            @Override
            public void run() {
                mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Timber.d("ZY_任务" + TAG + "广告点击 ");
                        ZyGetAdListener.callAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        Timber.d("ZY_任务" + TAG + "广告展示 ");
                        ZyGetAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void onDislikeClicked() {
                        Timber.d("ZY_任务" + TAG + "广告不喜欢 ");
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        Timber.d("ZY_任务" + TAG + "广告展示下载弹框");
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        Timber.d("ZY_任务" + TAG + "广告关闭下载弹框 ");
                    }
                });

                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().build();
                mKsFeedAd.setVideoPlayConfig(config);

                mKsFeedAd.render(new KsFeedAd.AdRenderListener() {
                    @Override
                    public void onAdRenderSuccess(View view) {
                        Timber.d("ZY_任务" + TAG + "广告渲染成功");
                        // Clearing first stops a container reused across shows from stacking
                        // several ad views.
                        adView.removeAllViews();
                        adView.addView(mKsFeedAd.getFeedView(adView.getContext()));
                    }

                    @Override
                    public void onAdRenderFailed(int i, String s) {
                        Timber.d("ZY_任务" + TAG + "广告渲染失败 code: " + i + " msg: " + s);
                        ZyGetAdListener.callShowFail(i, s);
                    }
                });
            }
        });
    }

    /**
     * 广告加载
     */
    public void showNativeAd(@NonNull ZyAdSlot adSlot, @NonNull ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        ZyGetAdListener = listener;
        // The slot's ad id must be a decimal number, or Long.parseLong throws
        // NumberFormatException before any request is made.
        KsScene.Builder builder = KsSceneUtils.createKSSceneBuilder(Long.parseLong(adSlot.getAdId()));
        // Asks for an ad as wide as the screen and 340 dp tall, converted to pixels for the
        // current density.
        builder.width(ScreenUtils.getScreenWidth());
        builder.height(SizeUtils.dp2px(340));
        KsScene ksScene = builder.build();

        KsAdSDK.getLoadManager().loadConfigFeedAd(ksScene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Timber.d("ZY_任务" + TAG + "广告错误 code: " + i + " msg: " + s);
                ZyGetAdListener.callLoadFail(i, s);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                // A null or empty list, or a null first entry, keeps any earlier ad and reports
                // code -1.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    Timber.d("ZY_任务" + TAG + "流量返回,数据为空");
                    ZyGetAdListener.callShowFail(-1, "流量返回,数据为空");
                    return;
                }
                mKsFeedAd = list.get(0);

                // Bidding slots take the SDK's price and write it back to the slot: getECPM
                // returning 500 makes ecpm and the slot price 500, reported by
                // callLoadSuccess(500) and later callAdShow(500). Other slots keep the price
                // already set on the slot.
                if (adSlot.isBidding()) {
                    ecpm = mKsFeedAd.getECPM();
                    adSlot.setPrice(ecpm);
                } else {
                    ecpm = adSlot.getPrice();
                }

                Timber.d("ZY_任务" + TAG + "广告加载成功 " + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
            }
        });
    }

    /**
     * 加载时间
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 释放广告
     */
    public void onAdDestroy() {
        // Only drops the reference; nothing is called on the SDK ad itself.
        if (mKsFeedAd != null) {
            // 销毁广告
            mKsFeedAd = null;
        }
    }

    /**
     * No readiness check is made; the result is always true.
     */
    public boolean isReadyCondition() {
        return true;
    }

    /**
     * 获取广告信息
     */
    @Nullable
    public ZyAdSlot getZyAdSlot() {
        // Null until showNativeAd has been called.
        return adSlot;
    }
}
