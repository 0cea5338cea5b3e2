// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import adconsole.AdConsole;

/**
 * A feed ad: the network's own (a plain view naming the slot) or one a custom adapter loaded.
 * render() reports render success with its view; showing on screen reports the show.
 */
public class TTNativeAd {
    public interface AdInteractionListener {
        default void onAdClicked(View view, TTNativeAd ad) {
        }

        default void onAdCreativeClick(View view, TTNativeAd ad) {
        }

        default void onAdShow(TTNativeAd ad) {
        }
    }

    private final AdSlot mSlot;
    private final MediationCustomNativeAd mCustom;
    private final MediationNativeManager mManager;
    private View mView;
    private MediationExpressRenderListener mRenderListener;

    TTNativeAd(AdSlot slot, MediationCustomNativeAd custom) {
        mSlot = slot;
        mCustom = custom;
        int ecpm = custom != null ? (int) custom.getBiddingPrice() : AdConsole.ecpm("csj", slot.getCodeId());
        mManager = new MediationNativeManager(ecpm, true);
        if (custom != null) {
            custom.setRelay((event, args) -> {
                if (mRenderListener == null) {
                    return;
                }
                switch (event) {
                    case "render_success":
                        mRenderListener.onRenderSuccess(custom.getExpressView(), (float) args[0], (float) args[1], true);
                        break;
                    case "render_fail":
                        mRenderListener.onRenderFail(custom.getExpressView(), (String) args[1], (int) args[0]);
                        break;
                    case "show":
                        mRenderListener.onAdShow();
                        break;
                    case "click":
                        mRenderListener.onAdClick();
                        break;
                    default:
                        break;
                }
            });
        }
    }

    public MediationNativeManager getMediationManager() {
        return mManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        mRenderListener = listener;
    }

    /**
     * Does nothing in this stub, so the callback is never called; the real SDK calls it when the
     * user picks a reason in its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void uploadDislikeEvent(String event) {
    }

    public View getAdView() {
        if (mCustom != null) {
            return mCustom.getExpressView();
        }
        if (mView == null) {
            mView = AdConsole.adView(TTAdSdk.context(), "csj", mSlot.getCodeId());
            mView.setOnClickListener(v -> {
                if (mRenderListener != null) {
                    mRenderListener.onAdClick();
                }
            });
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mRenderListener != null) {
                        mRenderListener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return mView;
    }

    public void render() {
        if (mCustom != null) {
            mCustom.render();
            return;
        }
        View view = getAdView();
        AdConsole.post(() -> {
            if (mRenderListener != null) {
                // The sizes are always -1 and -2 in this stub, while the real SDK reports the size
                // the ad was rendered at.
                mRenderListener.onRenderSuccess(view, -1, -2, true);
            }
        });
    }

    public void destroy() {
        mManager.destroy();
        if (mCustom != null) {
            mCustom.onDestroy();
        }
    }
}
