// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import adconsole.AdConsole;

/** One feed ad: render() reports render success with its view; on screen it reports its exposure. */
public class ExpressResponse extends BaiduAd {
    public interface ExpressInteractionListener {
        default void onAdClick() {
        }

        default void onAdExposed() {
        }

        default void onAdRenderFail(View view, String reason, int code) {
        }

        default void onAdRenderSuccess(View view, float width, float height) {
        }

        default void onAdUnionClick() {
        }
    }

    private final View mView;
    private ExpressInteractionListener mListener = new ExpressInteractionListener() { };

    ExpressResponse(Context context, String posId) {
        super(posId);
        mView = AdConsole.adView(context, "baidu", posId);
        mView.setOnClickListener(v -> mListener.onAdClick());
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mListener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        // Width and height are fixed here rather than measured from the rendered ad.
        AdConsole.post(() -> mListener.onAdRenderSuccess(mView, -1, -2));
    }

    public View getExpressAdView() {
        return mView;
    }

    public boolean isAdAvailable() {
        // Always true here; the SDK reports whether the ad is still usable.
        return true;
    }
}
