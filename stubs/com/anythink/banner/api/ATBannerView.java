// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import adconsole.AdConsole;

/** A banner view: loadAd fills it; once on screen it reports its show. */
public class ATBannerView extends FrameLayout {
    private ATBannerExListener mListener = new ATBannerExListener() { };
    private String mPlacementId;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    /**
     * Extras are dropped here, while the real view hands them to the ad networks when it loads.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        mListener = listener != null ? listener : new ATBannerExListener() { };
    }

    public void loadAd() {
        if (!AdConsole.fills(mPlacementId)) {
            AdConsole.post(() -> mListener.onBannerFailed(new AdError(AdError.NO_PLACEMENT, "placement id is empty")));
            return;
        }
        removeAllViews();
        addView(AdConsole.adView(getContext(), "taku", mPlacementId));
        setOnClickListener(v -> mListener.onBannerClicked(new ATAdInfo(mPlacementId)));
        AdConsole.post(mListener::onBannerLoaded);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            mListener.onBannerShow(new ATAdInfo(mPlacementId));
        }
    }
}
