// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A full-screen video view; it reports show and play start when it is first on screen. */
public class KsDrawAd extends KsAd {
    public interface AdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShow() {
        }

        default void onVideoPlayStart() {
        }

        default void onVideoPlayPause() {
        }

        default void onVideoPlayResume() {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoPlayError() {
        }
    }

    private AdInteractionListener mListener = new AdInteractionListener() { };

    KsDrawAd(long posId) {
        super(posId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getDrawView(Context context) {
        View view = view(context);
        view.setOnClickListener(v -> mListener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean mStarted;

            /** The video starts once; back on screen after a pause it resumes. */
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mStarted) {
                    mListener.onVideoPlayResume();
                    return;
                }
                mStarted = true;
                mListener.onAdShow();
                mListener.onVideoPlayStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // No video plays here, so onVideoPlayEnd and onVideoPlayError are never called,
                // unlike the SDK, which reports the video's end and errors.
                mListener.onVideoPlayPause();
            }
        });
        return view;
    }
}
