/*
 * Loads a WindMill banner for a given container as soon as it is constructed. The container stays
 * hidden until a ready ad arrives, and then it shows the banner as its only child. Load failures
 * and auto-refresh failures both go to the caller's onCsjStartFail.
 */
package com.zensario.ahkh.eggad.gromore.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

import timber.log.Timber;

public class TOBIDBanner {
    private static final String TAG = "TOBIDBanner";
    private final WMBannerView bannerView;

    public TOBIDBanner(ViewGroup viewGroup, String id, LoadTobidBannerListens listens) {

        viewGroup.setVisibility(View.GONE);
        // The view is built on the current top activity, not on the container's context.
        bannerView = new WMBannerView(ActivityUtils.getTopActivity());
        bannerView.setAutoAnimation(true);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerView.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdLoadSuccess(String placementIds) {
                Timber.d(TAG + "-onAdLoadSuccess-");
                if (bannerView.isReady()) {
                    // Clearing also detaches bannerView if an earlier success put it here, so
                    // addView does not get a view that still has a parent, which Android rejects.
                    if (viewGroup.getChildCount() > 0) {
                        // containers中最多保持1个view
                        viewGroup.removeAllViews();
                    }
                    viewGroup.setVisibility(View.VISIBLE);
                    viewGroup.addView(bannerView);
                }
                // Called whether or not the banner was ready, so onCsjStartSuccess alone does not
                // mean the container is visible.
                listens.onCsjStartSuccess();
            }

            @Override
            public void onAdLoadError(WindMillError windMillError, String placementIds) {
                Timber.d(TAG + "-windMillError-" + windMillError.getErrorCode() + "<--->" + placementIds) ;
                listens.onCsjStartFail(windMillError.getMessage());
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                Timber.d(TAG + "-onAdShown-");
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Timber.d(TAG + "-onAdClicked-" );
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {

            }

            @Override
            public void onAdAutoRefreshFail(WindMillError windMillError, String placementIds) {
                // Auto-refresh failures are reported through the same callback as a failed first
                // load.
                listens.onCsjStartFail(windMillError.getMessage());
                Timber.d(TAG + "-onAdAutoRefreshFail-"+windMillError.getErrorCode()+placementIds);
            }
        });
        // Loading starts at once from the constructor, with the placement id and an empty options
        // map.
        bannerView.loadAd(new WMBannerAdRequest(id, "", new HashMap<>()));
    }

}
