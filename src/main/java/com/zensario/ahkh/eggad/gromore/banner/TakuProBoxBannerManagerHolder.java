/*
 * Loads one AnyThink banner in the background and shows it in a container only when asked. All
 * state lives in static fields: the constructor stores the context, container and listener, and
 * preloadBanner builds a hidden ATBannerView and starts the load. onBannerLoaded sets isAdLoaded,
 * and after that showBanner moves the view into the container. hideBanner and onBannerClose only
 * remove and hide the view, while cleanupBanner and reloadBanner drop it so a new one can be
 * loaded.
 */
package com.zensario.ahkh.eggad.gromore.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.zensario.ahkh.eggad.gromore.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class TakuProBoxBannerManagerHolder {
    private static String TAG = "demo\u2014banner";

    /**
     * banner view
     */
    private static ATBannerView mBannerView;
    /**
     * Banner容器
     */
    private static FrameLayout mBannerViewContainer;
    /**
     * Static like the other fields, so each new holder replaces the listener, context and
     * container that every static method uses.
     */
    private static LoadTakuBannerListens mListens;
    /**
     * Context
     */
    private static Context mContext;

    /**
     * 是否已预加载
     */
    private static boolean isAdLoaded = false;

    public TakuProBoxBannerManagerHolder(Context context, FrameLayout bannerContainer, String bannerId, LoadTakuBannerListens listens) {
        mContext = context;
        mBannerViewContainer = bannerContainer;
        mListens = listens;
        // An empty bannerId stores the state without loading anything, so a later preloadBanner
        // call with an id is needed.
        if (TextUtils.isEmpty(bannerId)) {
            return;
        }

        // 自动初始化banner
        preloadBanner(bannerId);
    }


    /**
     * 初始化参数并加载广告（广告不显示）
     *
     * @param bannerId 广告id
     */
    public static void preloadBanner(String bannerId) {
        // The context must be stored by the constructor first; without it nothing is created and
        // isAdLoaded keeps its old value.
        if (mContext == null) {
            Log.e(TAG, "Context is null, cannot preload banner");
            return;
        }

        // 如果已经有banner，先清理
        if (mBannerView != null) {
            // cleanupBanner hides and detaches the old view and clears its listener before the new
            // view replaces it.
            cleanupBanner();
        }

        // 创建新的banner
        mBannerView = new ATBannerView(mContext);
        mBannerView.setPlacementId(bannerId);
        // The view also stays unattached while loading; only showBanner puts it into the
        // container.
        mBannerView.setVisibility(View.GONE); // 初始状态为隐藏，不显示
        // Reset so that showBanner refuses this new view until its own onBannerLoaded fires.
        isAdLoaded = false;


        //设置Banner状态监听
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "Banner preloaded successfully");
                // Loading does not display the ad; the caller has to call showBanner after this
                // success.
                isAdLoaded = true;
                if (mListens != null) {
                    mListens.onTakutartSuccess();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed, " + adError.getDesc() + "<---->" + adError.toString());
                isAdLoaded = false;
                if (mListens != null) {
                    mListens.onTakuStartFail(adError.getDesc());
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                if (mListens != null) {
                    mListens.onShowAd(String.valueOf(atAdInfo.getEcpm()), atAdInfo.getNetworkFirmId(), atAdInfo.getNetworkPlacementId());
                }
                Log.i(TAG, "onBannerShow, " + atAdInfo.toString() + "\n" + atAdInfo.getEcpm());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Closing only hides the view and leaves isAdLoaded true, so showBanner can put
                // the same view back.
                hideBanner();
                Log.i(TAG, "onBannerClose, " + atAdInfo.toString() + "\n" + atAdInfo.getEcpm());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }

            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });

        // The width is the screen width minus two margins of dp2px(12). If that margin gives 36 px
        // on a 1080 px screen, key_width is 1080 - 72 = 1008, and key_height is dp2px(60).
        int dp30 = UIUtils.dp2px(mContext, 12);
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", mContext.getResources().getDisplayMetrics().widthPixels - dp30 * 2);
        localExtra.put("key_height", UIUtils.dp2px(mContext, 60));
        mBannerView.setLocalExtra(localExtra);

        //开始预加载
        mBannerView.loadAd();
        Log.i(TAG, "Banner preload started");
    }

    /**
     * 展示已预加载的banner
     */
    public static void showBanner() {
        // Each failed check only writes a log line and returns, so the caller gets no signal that
        // nothing was shown.
        if (mBannerView == null) {
            Log.e(TAG, "Banner view is null, cannot show");
            return;
        }

        if (!isAdLoaded) {
            Log.w(TAG, "Banner is not loaded yet, please wait for preload to complete");
            return;
        }

        if (mBannerViewContainer == null) {
            Log.e(TAG, "Banner container is null, cannot show");
            return;
        }

        // 如果banner已经有父容器，先移除
        if (mBannerView.getParent() != null) {
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }

        // 添加到容器中
        mBannerViewContainer.removeAllViews();
        // The view is detached from any earlier parent and the container is emptied first, because
        // Android throws when a view that still has a parent is added.
        mBannerViewContainer.addView(mBannerView);
        // Both the container and the view must be made visible: preloadBanner left the view GONE,
        // and hideBanner may have left the container GONE.
        mBannerViewContainer.setVisibility(View.VISIBLE);
        mBannerView.setVisibility(View.VISIBLE);

        Log.i(TAG, "Banner shown successfully");
    }

    /**
     * 隐藏banner（不销毁）
     */
    public static void hideBanner() {
        // isAdLoaded is left unchanged, so a hidden banner can be shown again with showBanner.
        if (mBannerView != null) {
            mBannerView.setVisibility(View.GONE);
        }
        if (mBannerViewContainer != null) {
            mBannerViewContainer.setVisibility(View.GONE);
            mBannerViewContainer.removeAllViews();
        }
        Log.i(TAG, "Banner hidden");
    }

    /**
     * 检查banner是否已加载
     *
     * @return 是否已加载
     */
    public static boolean isAdLoaded() {
        return isAdLoaded;
    }

    /**
     * 清理banner资源
     */
    public static void cleanupBanner() {
        hideBanner();

        if (mBannerView != null) {
            // The listener is cleared before the reference is dropped, because that listener
            // writes the shared isAdLoaded that the next view also relies on.
            mBannerView.setBannerAdListener(null);
            mBannerView = null;
        }
        isAdLoaded = false;
        Log.i(TAG, "Banner cleaned up");
    }

    /**
     * 重新加载banner
     *
     * @param bannerId 广告id
     */
    public static void reloadBanner(String bannerId) {
        // cleanupBanner sets mBannerView to null, so the cleanup inside preloadBanner is skipped;
        // if mContext is null, the banner stays dropped and nothing loads.
        cleanupBanner();
        preloadBanner(bannerId);
    }
}
