// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import adconsole.AdConsole;

/** One express feed ad: render() reports render success with its view; on screen it reports its exposure. */
public class WMNativeAdData {
    public interface NativeAdInteractionListener {
        default void onADExposed(AdInfo info) {
        }

        default void onADClicked(AdInfo info) {
        }

        default void onADRenderSuccess(AdInfo info, View view, float width, float height) {
        }

        default void onADError(AdInfo info, WindMillError error) {
        }
    }

    public interface NativeADMediaListener {
        default void onVideoLoad() {
        }

        default void onVideoError(WindMillError error) {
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

    public interface DislikeInteractionCallback {
        default void onShow() {
        }

        default void onSelected(int position, String value, boolean enforce) {
        }

        default void onCancel() {
        }
    }

    public interface AppDownloadListener {
        default void onIdle() {
        }

        default void onDownloadActive(long total, long current, String fileName, String appName) {
        }

        default void onDownloadPaused(long total, long current, String fileName, String appName) {
        }

        default void onDownloadFailed(long total, long current, String fileName, String appName) {
        }

        default void onDownloadFinished(long total, String fileName, String appName) {
        }

        default void onInstalled(String fileName, String appName) {
        }
    }

    private final AdInfo mInfo;
    private final View mView;
    private NativeAdInteractionListener mListener = new NativeAdInteractionListener() { };

    WMNativeAdData(Context context, String placementId) {
        mInfo = new AdInfo(placementId);
        mView = AdConsole.adView(context, "tobid", placementId);
        mView.setOnClickListener(v -> mListener.onADClicked(mInfo));
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mListener.onADExposed(mInfo);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public boolean isExpressAd() {
        return true;
    }

    /** 1: image and text. */
    public int getAdPatternType() {
        return 1;
    }

    /** 1: opens a page. */
    public int getInteractionType() {
        return 1;
    }

    public View getExpressAdView() {
        return mView;
    }

    public void render() {
        AdConsole.post(() -> mListener.onADRenderSuccess(mInfo, mView, -1, -2));
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * This setter and the next two drop their listener, so no video, dislike or download callback
     * ever fires, unlike the SDK, which reports those events.
     */
    public void setMediaListener(NativeADMediaListener listener) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(AppDownloadListener listener) {
    }
}
