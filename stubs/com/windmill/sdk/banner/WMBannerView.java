// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import adconsole.AdConsole;

/** A banner view: loadAd fills it; once on screen it reports its show. */
public class WMBannerView extends FrameLayout {
    private WMBannerAdListener mListener = new WMBannerAdListener() { };
    private String mPlacementId;

    public WMBannerView(Activity activity) {
        super(activity);
    }

    public void setAdListener(WMBannerAdListener listener) {
        mListener = listener;
    }

    public void setAutoAnimation(boolean animate) {
    }

    public void loadAd(WMBannerAdRequest request) {
        mPlacementId = request.placementId;
        if (!AdConsole.fills(mPlacementId)) {
            AdConsole.post(() -> mListener.onAdLoadError(new WindMillError(WindMillError.ERROR_PLACEMENT_EMPTY, "placement id is empty"), mPlacementId));
            return;
        }
        removeAllViews();
        // One fixed view that never auto-refreshes, so onAdAutoRefreshed is never called, unlike a
        // ToBid banner, which can refresh on its own.
        addView(AdConsole.adView(getContext(), "tobid", mPlacementId));
        setOnClickListener(v -> mListener.onAdClicked(new AdInfo(mPlacementId)));
        AdConsole.post(() -> mListener.onAdLoadSuccess(mPlacementId));
    }

    public boolean isReady() {
        return getChildCount() > 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isReady()) {
            mListener.onAdShown(new AdInfo(mPlacementId));
        }
    }
}
