// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adconsole.AdConsole;

/** A feed view; it reports its show when it is on screen. */
public class KsFeedAd extends KsAd {
    public interface AdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShow() {
        }

        default void onDislikeClicked() {
        }

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }
    }

    public interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }

    private AdInteractionListener mListener = new AdInteractionListener() { };
    private View mView;

    KsFeedAd(long posId) {
        super(posId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public View getFeedView(Context context) {
        if (mView == null) {
            mView = view(context);
            mView.setOnClickListener(v -> mListener.onAdClicked());
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mListener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return mView;
    }

    public void render(AdRenderListener listener) {
        View view = getFeedView(null);
        // Rendering always succeeds here, posted to the main thread, whereas the SDK's render can
        // report onAdRenderFailed.
        AdConsole.post(() -> listener.onAdRenderSuccess(view));
    }

    @Override
    View view(Context context) {
        return super.view(context != null ? context : KsAdSDK.context());
    }
}
