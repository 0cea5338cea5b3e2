/*
 * Builds an ATBannerView for one placement, sizes it through a local extra, loads it, and once it
 * has loaded puts it into the given FrameLayout in place of any earlier children. The constructor
 * reports load success, load failure and each show (with eCPM and network ids) to a
 * LoadTakuBannerListens. The static initBannerView attaches the banner the same way but sets no
 * size and tells no listener. Both paths assign one static mBannerView, so the last holder or call
 * decides which banner the shared-field callbacks touch.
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

public class TakuTBoxBannerManagerHolder {

    /**
     * Shared by every instance and by initBannerView. Callbacks other than the constructor's load
     * callback read this field at the time they fire, so they act on the most recently created
     * banner, not necessarily their own.
     */
    private static ATBannerView mBannerView;
    private static String TAG = "milo—banner";

    public TakuTBoxBannerManagerHolder(Context context, FrameLayout mBannerViewContainer, String placementId, LoadTakuBannerListens listens) {
        // A null or empty placementId returns at once: no view is made, the static field keeps its
        // old banner and listens never hears anything.
        if (TextUtils.isEmpty(placementId)) return;
        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(placementId);
        mBannerView.setVisibility(View.VISIBLE);
        // Captured as a final local so onBannerLoaded attaches the banner this constructor made,
        // even if the static field has been replaced by then.
        final ATBannerView bannerView = mBannerView;
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                bannerView.setVisibility(View.VISIBLE);
                mBannerViewContainer.setVisibility(View.VISIBLE);
                // Clears any earlier banner or other child, so after the add below the container
                // holds just this one view.
                if(mBannerViewContainer.getChildCount()>0){
                    mBannerViewContainer.removeAllViews();

                }
                // addView throws IllegalStateException for a view that already has a parent, so
                // the banner is first detached from wherever it sits.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                mBannerViewContainer.setVisibility(View.VISIBLE);
                mBannerViewContainer.addView(bannerView);
                // Called only after addView, so when the listener runs the banner is already a
                // child of the container.
                listens.onTakutartSuccess();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed, " + adError.getDesc() + "<---->" + adError.toString());
                // Only the error description reaches the listener; the full toString output goes
                // to the log alone.
                listens.onTakuStartFail(adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo info) {
                // String.valueOf turns the eCPM into text before it goes to onShowAd together with
                // the network firm id and the network's own placement id.
                listens.onShowAd(String.valueOf(info.getEcpm()),info.getNetworkFirmId(),info.getNetworkPlacementId());
                Log.i(TAG, "onBannerShow, " + info.toString() + "\n" + info.getEcpm());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                mBannerView.setVisibility(View.GONE);

                Log.i(TAG, "onBannerClose, " + entity.toString() + "\n" + entity.getEcpm());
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
        // w is the screen width less the padding on both sides: if widthPixels is 1080 and dp2px
        // returns 36, w = 1080 - 2 × 36 = 1008.
        int padding = UIUtils.dp2px(context, 12);
        Map<String, Object> localMap = new HashMap<>();
        w = context.getResources().getDisplayMetrics().widthPixels - padding * 2;
        h = UIUtils.dp2px(context, 60);
        // Both numbers go to the banner as Integer values under key_width and key_height through
        // setLocalExtra.
        localMap.put("key_width", w);
        localMap.put("key_height", h);
        mBannerView.setLocalExtra(localMap);
        // The size extra is set before loadAd, so it applies to the first request.
        mBannerView.loadAd();

    }


    /**
     * 加载普通的banner
     * Load normal Banner
     */
    public static void initBannerView(Context context, String id, FrameLayout mBannerViewContainer) {
        // Unlike the constructor, this path skips the empty-id check, sets no size extra and
        // reports to no listener; it also replaces the static banner that earlier holders'
        // callbacks read.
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
                // The null and parent checks let close run whether or not the banner is attached;
                // this path detaches and hides, while the constructor path only hides.
                if(mBannerView!=null&&mBannerView.getParent()!=null){
                    ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                }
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
        // No local extra is set on this path, so the load carries no key_width or key_height.
        mBannerView.loadAd();

    }

}
