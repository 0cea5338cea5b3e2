// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import adconsole.AdConsole;

/** A banner: rendered as soon as a listener is set; showing on screen reports the show. */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) {
        }

        default void onAdShow(View view, int type) {
        }

        default void onRenderFail(View view, String msg, int code) {
        }

        default void onRenderSuccess(View view, float width, float height) {
        }
    }

    private final View mView;
    private final MediationNativeManager mManager;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(AdSlot slot) {
        mManager = new MediationNativeManager(AdConsole.ecpm("csj", slot.getCodeId()), true);
        mView = AdConsole.adView(TTAdSdk.context(), "csj", slot.getCodeId());
        mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, 1);
            }
        });
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mListener != null) {
                    mListener.onAdShow(v, 1);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
        // Unlike the real SDK, success needs no render() call and always carries the sizes -1 and
        // -2; the real SDK reports success after render(), with the rendered size.
        AdConsole.post(() -> listener.onRenderSuccess(mView, -1, -2));
    }

    /**
     * Does nothing in this stub, so the callback is never called; the real SDK calls it when the
     * user picks a reason in its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void uploadDislikeEvent(String event) {
    }

    public View getExpressAdView() {
        return mView;
    }

    public MediationNativeManager getMediationManager() {
        return mManager;
    }

    public void destroy() {
        mManager.destroy();
    }
}
