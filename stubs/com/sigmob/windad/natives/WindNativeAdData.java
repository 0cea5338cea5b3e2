// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;

import com.sigmob.windad.WindAdError;

import java.util.List;

import adconsole.AdConsole;

/** One self-rendered ad: its texts, and the views the app binds for exposure and clicks. */
public class WindNativeAdData {
    public interface NativeADMediaListener {
        default void onVideoLoad() {
        }

        default void onVideoError(WindAdError error) {
        }

        default void onVideoStart() {
        }

        default void onVideoPause() {
        }

        default void onVideoResume() {
        }

        default void onVideoCompleted() {
        }
    }

    private final String mPlacementId;
    private final int mIndex;

    WindNativeAdData(String placementId, int index) {
        mPlacementId = placementId;
        mIndex = index;
    }

    public String getEcpm() {
        return String.valueOf(AdConsole.ecpm("sigmob", mPlacementId));
    }

    /**
     * Made from placement and index, not ad content as in the Sigmob SDK.
     */
    public String getTitle() {
        return "Sigmob " + mPlacementId + " #" + (mIndex + 1);
    }

    public String getDesc() {
        return "Ad · sigmob · " + mPlacementId;
    }

    /** The ad view reports its exposure once on screen; the click views report clicks. */
    public void bindViewForInteraction(Context context, View adView, List<View> clickViews, NativeADEventListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        AdConsole.onceOnScreen(adView, listener::onAdExposed);
    }

    /**
     * Ignored, so no video events arrive; the Sigmob SDK reports video playback to it.
     */
    public void setMediaListener(NativeADMediaListener listener) {
    }
}
