/*
 * Builds an ATBannerView for a placement, sizes it with a width and height extra and loads it.
 * When loading succeeds, the container is emptied, the banner becomes its sole child and an
 * optional LoadTakuBannerListens is told; a failure passes it the error description. No callback
 * keeps its own copy of the banner: each reads the static mBannerView when it runs, so creating
 * another holder or calling initBannerView redirects earlier callbacks to the newer view.
 * initBannerView loads without a size extra or listener.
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

public class TakuTopThreeBannerManagerHolder {

    private static ATBannerView mBannerView;
    private static String TAG = "milo—banner";

    /**
     * An empty placementId returns with no view and no callback. listens is null-checked on load
     * and on failure.
     */
    public TakuTopThreeBannerManagerHolder(Context context, FrameLayout mBannerViewContainer, String placementId, LoadTakuBannerListens listens) {
        if (TextUtils.isEmpty(placementId)) return;
        // Only the static field holds the new banner; no captured local exists for the callbacks
        // below.
        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(placementId);
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                // When the container or the shared banner is null, load does nothing and the
                // listener hears nothing.
                if (mBannerViewContainer != null && mBannerView != null) {
                    // Exceptions from the steps inside are caught and ignored, and the success
                    // call after them is then never made.
                    try {
                        mBannerView.setVisibility(View.VISIBLE);
                        mBannerViewContainer.setVisibility(View.VISIBLE);
                        // Cleared with no child-count check; removing from an empty FrameLayout
                        // has no effect.
                        mBannerViewContainer.removeAllViews();
                        // The banner is taken off any earlier parent first, because addView throws
                        // IllegalStateException for a view that has one.
                        if (mBannerView.getParent() != null) {
                            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                        }
                        mBannerViewContainer.addView(mBannerView);
                        if (listens != null) {
                            listens.onTakutartSuccess();
                        }
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onBannerFailed(AdError adError) {
                if (listens != null) {
                    // Skipped when listens is null; otherwise only the description text is passed.
                    listens.onTakuStartFail(adError.getDesc());
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo info) {

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Sets GONE on the banner the static field holds at close time; the view stays
                // attached.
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
        // The size extra is set before loadAd, so it applies to the first request.
        int w;
        int h;
        int padding = UIUtils.dp2px(context, 12);
        Map<String, Object> localMap = new HashMap<>();
        // With a screen 720 pixels wide and a padding of 24, w = 720 - 48 = 672; h is
        // dp2px(context, 60) for every width.
        w = context.getResources().getDisplayMetrics().widthPixels - padding * 2;
        h = UIUtils.dp2px(context, 60);
        localMap.put("key_width", w);
        localMap.put("key_height", h);
        // The sizes are boxed to Integer and stored under key_width and key_height.
        mBannerView.setLocalExtra(localMap);
        mBannerView.loadAd();

    }


    /**
     * 加载普通的banner
     * Load normal Banner
     */
    public static void initBannerView(Context context, String id, FrameLayout mBannerViewContainer) {
        // Here id goes unchecked, no size extra is set and no listener exists; the new banner also
        // becomes the one the constructor's callbacks read.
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
                // The view added is the field's value when load fires, which a later call may have
                // replaced.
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
        // No key_width or key_height accompanies this load.
        mBannerView.loadAd();

    }

}
