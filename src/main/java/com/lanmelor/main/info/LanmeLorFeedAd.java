package com.lanmelor.main.info;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * One feed ad that won a LanmeLor auction, whatever network it came from.
 */
public interface LanmeLorFeedAd {

    int getECPM();

    void setBidEcpm(long ecpm, long secondEcpm);

    void setMgInteractionListener(MgAdInteractionListener listener);

    void setMgDownLoadListener(LanmeLorDownloadListener listener);

    void render();

    View getFeedView(Context context);

    int getMaterialType();

    int getInteractionType();

    void reportAdExposureFailed(int code, AdExposureFailedReason reason);

    void setVideoSoundEnable(boolean enable);

    void setVideoPlayConfig();
}
