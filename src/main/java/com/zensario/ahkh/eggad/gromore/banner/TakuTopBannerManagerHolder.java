/*
 * Loads one ATBannerView for a placement and, once it has loaded, puts it in the given FrameLayout
 * in place of any earlier children and tells a LoadTakuBannerListens; a failure passes the error
 * description instead. Every constructor callback works on the banner captured at creation, so a
 * later holder cannot redirect it, and the load callback is wrapped in null checks and a try
 * block. The static initBannerView loads with no size extra and no listener, and its callbacks
 * read the shared static field when they fire.
 */
package com.zensario.ahkh.eggad.gromore.banner;

import android.content.Context;
import android.text.TextUtils;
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

public class TakuTopBannerManagerHolder {

    /**
     * initBannerView sets this field and its callbacks read it; the constructor writes it too, but
     * its callbacks use their own captured banner.
     */
    private static ATBannerView mBannerView;
    private static String TAG = "milo—banner";

    public TakuTopBannerManagerHolder(Context context, FrameLayout mBannerViewContainer, String placementId, LoadTakuBannerListens listens) {
        // A null or empty placementId ends the constructor with no banner made and no listener
        // call.
        if (TextUtils.isEmpty(placementId)) return;
        final ATBannerView bannerView = new ATBannerView(context);
        mBannerView = bannerView;
        mBannerView.setPlacementId(placementId);
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                // With a null container the callback does nothing at all, and listens is not told.
                if (mBannerViewContainer != null && bannerView != null) {
                    // An Exception from any step below is caught and dropped; onTakutartSuccess is
                    // then not reached, so the listener hears neither success nor failure.
                    try {
                        bannerView.setVisibility(View.VISIBLE);
                        mBannerViewContainer.setVisibility(View.VISIBLE);
                        mBannerViewContainer.removeAllViews();
                        // The banner is detached from any old parent first, since addView throws
                        // IllegalStateException for a view that still has one.
                        if (bannerView.getParent() != null) {
                            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        }
                        mBannerViewContainer.addView(bannerView);
                        // listens may be null on load; the success call is then skipped.
                        if (listens != null) {
                            listens.onTakutartSuccess();
                        }
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onBannerFailed(AdError adError) {
                listens.onTakuStartFail(adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo info) {

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Uses the captured banner, so the view hidden is always this constructor's, and
                // it stays in the container.
                bannerView.setVisibility(View.GONE);

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }

            @Override
            public void onDeeplinkCallback(boolean isDeeplink, ATAdInfo entity, boolean isRefresh) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {

            }
        });
        // The size extra is set before the load is started.
        int w;
        int h;
        int padding = UIUtils.dp2px(context, 12);
        Map<String, Object> localMap = new HashMap<>();
        // For example, widthPixels 1440 with dp2px(context, 12) returning 48 gives w = 1440 - 96 =
        // 1344; h is dp2px(context, 60).
        w = context.getResources().getDisplayMetrics().widthPixels - padding * 2;
        h = UIUtils.dp2px(context, 60);
        localMap.put("key_width", w);
        localMap.put("key_height", h);
        // The sizes reach the banner as Integer values under key_width and key_height.
        mBannerView.setLocalExtra(localMap);
        mBannerView.loadAd();

    }


    /**
     * 加载普通的banner
     * Load normal Banner
     */
    public static void initBannerView(Context context, String id, FrameLayout mBannerViewContainer) {
        // No id check, no size extra and no listener here; this assignment also replaces the
        // banner that the static-field callbacks below read.
        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(id);
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                mBannerView.setVisibility(View.VISIBLE);
                mBannerViewContainer.setVisibility(View.VISIBLE);
                if(mBannerViewContainer.getChildCount()>0){
                    mBannerViewContainer.removeAllViews();

                }
                mBannerViewContainer.setVisibility(View.VISIBLE);
                // The banner added is whatever the static field holds when load fires, not
                // necessarily the one created in this call.
                mBannerViewContainer.addView(mBannerView);
            }

            @Override
            public void onBannerFailed(AdError adError) {
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo info) {

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                mBannerView.setVisibility(View.GONE);

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }

            @Override
            public void onDeeplinkCallback(boolean isDeeplink, ATAdInfo entity, boolean isRefresh) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {


            }
        });
        mBannerView.loadAd();

    }

}
