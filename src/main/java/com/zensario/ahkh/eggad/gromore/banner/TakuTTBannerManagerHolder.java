/*
 * Loads one ATBannerView for a placement and, when it has loaded, swaps it into the given
 * FrameLayout in place of earlier children, then tells a LoadTakuBannerListens of success, or of
 * failure with the error description. The constructor also sizes the request through a width and
 * height extra; the static initBannerView loads with no size and no listener. Both write one
 * static field, which the close callbacks read at the moment they fire.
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

public class TakuTTBannerManagerHolder {

    /**
     * Static, so it is shared with initBannerView and with every instance. Apart from the
     * constructor's load callback, callbacks act on whichever banner was created last.
     */
    private static ATBannerView mBannerView;
    private static String TAG = "milo—banner";

    public TakuTTBannerManagerHolder(Context context, FrameLayout mBannerViewContainer, String placementId, LoadTakuBannerListens listens) {
        // For a null or empty placementId nothing is created, the static field is left as it was
        // and no listener call follows.
        if (TextUtils.isEmpty(placementId)) return;
        // Held in a final local first, so onBannerLoaded keeps this exact view while the shared
        // field may be reassigned by a later holder.
        final ATBannerView bannerView = new ATBannerView(context);
        mBannerView = bannerView;
        mBannerView.setPlacementId(placementId);
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                bannerView.setVisibility(View.VISIBLE);
                mBannerViewContainer.setVisibility(View.VISIBLE);
                // Drops any previous banner so only this one remains once it is added.
                if(mBannerViewContainer.getChildCount()>0){
                    mBannerViewContainer.removeAllViews();

                }
                // addView throws IllegalStateException for a view that still has a parent, so any
                // old parent lets go of the banner first.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                mBannerViewContainer.setVisibility(View.VISIBLE);
                mBannerViewContainer.addView(bannerView);
                listens.onTakutartSuccess();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // The listener gets only the error description; nothing is logged.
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
                // Hides the view but leaves it in the container.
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
        int w;
        int h;
        int padding = UIUtils.dp2px(context, 12);
        Map<String, Object> localMap = new HashMap<>();
        // For example, widthPixels 720 and a padding of 24 give w = 720 - 48 = 672; h is
        // dp2px(context, 60) whatever the width.
        w = context.getResources().getDisplayMetrics().widthPixels - padding * 2;
        h = UIUtils.dp2px(context, 60);
        localMap.put("key_width", w);
        localMap.put("key_height", h);
        // The two sizes travel as Integer values under key_width and key_height.
        mBannerView.setLocalExtra(localMap);
        // The size extra is applied before loadAd is called.
        mBannerView.loadAd();

    }


    /**
     * 加载普通的banner
     * Load normal Banner
     */
    public static void initBannerView(Context context, String id, FrameLayout mBannerViewContainer) {
        // This path takes id unchecked, sets no size extra, reports to no listener, and overwrites
        // the static banner that earlier holders' callbacks use.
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
                // Adds the banner held by the static field when load fires, which may be newer
                // than the one created here.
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
                // Only hides; the banner stays a child of the container.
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
        // Loads without key_width or key_height.
        mBannerView.loadAd();

    }

}
