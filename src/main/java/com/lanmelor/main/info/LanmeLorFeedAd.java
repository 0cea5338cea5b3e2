/*
 * Common face of a won feed ad. The required methods cover price, bid notice, listener, render and
 * view. The defaults return 0 or do nothing, so each adapter overrides only what its network
 * supports.
 */
package com.lanmelor.main.info;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * One feed ad that won a LanmeLor auction, whatever network it came from; what a network lacks
 * does nothing.
 */
public interface LanmeLorFeedAd {

    int getECPM();

    /**
     * Takes the winning price and the second price as longs, although getECPM returns an int.
     */
    void setBidEcpm(long ecpm, long secondEcpm);

    void setMgInteractionListener(MgAdInteractionListener listener);

    default void setMgDownLoadListener(LanmeLorDownloadListener listener) {
    }

    void render();

    View getFeedView(Context context);

    default int getMaterialType() {
        return 0;
    }

    default int getInteractionType() {
        return 0;
    }

    default void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
    }

    default void setVideoSoundEnable(boolean enable) {
    }

    default void setVideoPlayConfig() {
    }
}
