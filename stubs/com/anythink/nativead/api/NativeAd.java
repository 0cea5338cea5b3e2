// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;

import adconsole.AdConsole;

/** One loaded native ad: rendered into a container, it reports its impression once on screen. */
public class NativeAd {
    /** What the ad is made of. */
    public static class AdMaterial {
        /** 1: opens a page; 2: downloads an app. */
        public int getNativeAdInteractionType() {
            // Fixed here; the SDK reports the loaded ad's real interaction type.
            return 1;
        }
    }

    private final String mPlacementId;
    private final ATAdInfo mInfo;
    private ATNativeEventExListener mEventListener = new ATNativeEventExListener() { };
    private ATNativeDislikeListener mDislikeListener;

    NativeAd(String placementId) {
        mPlacementId = placementId;
        mInfo = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        mDislikeListener = listener;
    }

    /**
     * Ignored here, so the download listener never hears anything.
     */
    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public boolean isNativeExpress() {
        // Fixed true; the SDK answers per ad.
        return true;
    }

    public AdMaterial getAdMaterial() {
        return new AdMaterial();
    }

    /** Puts the ad's view into the container; a long press on it is the close button. */
    public void renderAdContainer(ATNativeAdView container, View selfRenderView) {
        View view = selfRenderView != null ? selfRenderView : AdConsole.adView(container.getContext(), "taku", mPlacementId);
        if (view.getParent() == null) {
            container.addView(view);
        }
        view.setOnClickListener(v -> mEventListener.onAdClicked(container, mInfo));
        view.setOnLongClickListener(v -> {
            if (mDislikeListener != null) {
                mDislikeListener.onAdCloseButtonClick(container, mInfo);
            }
            return true;
        });
    }

    /**
     * The prepare info's views are ignored here; renderAdContainer wires the clicks.
     */
    public void prepare(ATNativeAdView container, ATNativePrepareInfo info) {
        if (container.isAttachedToWindow()) {
            AdConsole.post(() -> mEventListener.onAdImpressed(container, mInfo));
            return;
        }
        AdConsole.onceOnScreen(container, () -> mEventListener.onAdImpressed(container, mInfo));
    }

    public void destory() {
        mDislikeListener = null;
    }
}
