/*
 * Wraps a Kuaishou feed ad for feed requests. excute stores the context and ad, and
 * setMgInteractionListener wires KS's show, click and dislike events and keeps the listener for
 * render. render then reports KS's render outcome to that listener. Pricing goes straight to the
 * KS ad in both directions, as does a failed-exposure report.
 */
package com.lanmelor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.lanmelor.main.info.MgAdInteractionListener;

/**
 * A winning Kuaishou feed ad as a LanmeLor feed ad.
 */
public class KsFeedAdapter extends AdapterBase implements LanmeLorFeedAd {

    private KsFeedAd mAd;
    private Context mContext;
    private MgAdInteractionListener mListener;

    @Override
    public void excute(String cmd, Object param) {
        super.excute(cmd, param);
        Object[] arr = (Object[]) param;
        mContext = (Context) arr[0];
        // Array layout: index 0 holds the context and index 2 the KS ad.
        mAd = (KsFeedAd) arr[2];
    }

    @Override
    public int getECPM() {
        return mAd.getECPM();
    }

    @Override
    public void setBidEcpm(long ecpm, long secondEcpm) {
        // Unlike the other adapters, this passes the bid prices on to the network.
        mAd.setBidEcpm(ecpm, secondEcpm);
    }

    @Override
    public void setMgInteractionListener(MgAdInteractionListener listener) {
        mListener = listener;
        mAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                listener.onClicked();
            }

            @Override
            public void onDislikeClicked() {
                listener.onDislikeClicked();
            }
        });
    }

    @Override
    public void render() {
        mAd.render(new KsFeedAd.AdRenderListener() {
            @Override
            public void onAdRenderSuccess(View view) {
                // render may run before a listener is set, in which case the outcome is dropped.
                if (mListener != null) {
                    mListener.onRenderSuccess();
                }
            }

            @Override
            public void onAdRenderFailed(int code, String msg) {
                if (mListener != null) {
                    // A failure reads as the code and message joined by a colon, such as '5:busy'.
                    mListener.onRenderFail(code + ":" + msg);
                }
            }
        });
    }

    @Override
    public View getFeedView(Context context) {
        // The stored request context must be an Activity, or this cast throws; the argument is
        // ignored.
        return mAd.getFeedView((Activity) mContext);
    }

    @Override
    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        mAd.reportAdExposureFailed(code, reason);
    }

    @Override
    public void setVideoPlayConfig() {
        // Applies a default KS play config built with no options set.
        mAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().build());
    }
}
