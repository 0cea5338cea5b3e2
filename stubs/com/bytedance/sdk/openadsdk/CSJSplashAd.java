// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): not served here, and ad services are not
// rebuilt; loads answer from what the app passes and from stubs/ad-console.properties, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.HashMap;
import java.util.Map;

import adconsole.AdConsole;

/**
 * A splash: its view shows once on screen, then closes when its countdown ends (close type 2); an
 * adapter's splash is shown into the view by the adapter and relays its reports.
 */
public class CSJSplashAd {
    public interface SplashAdListener {
        default void onSplashAdShow(CSJSplashAd ad) {
        }

        default void onSplashAdClick(CSJSplashAd ad) {
        }

        default void onSplashAdClose(CSJSplashAd ad, int closeType) {
        }
    }

    private final AdSlot mSlot;
    private final MediationNativeManager mManager;
    private final FrameLayout mView;
    private SplashAdListener mListener;

    CSJSplashAd(AdSlot slot, int ecpm, MediationCustomSplashLoader loader) {
        mSlot = slot;
        mManager = new MediationNativeManager(ecpm, false);
        mView = new FrameLayout(TTAdSdk.context());
        if (loader == null) {
            mView.addView(AdConsole.adView(TTAdSdk.context(), "csj", slot.getCodeId()));
            mView.setOnClickListener(v -> listener().onSplashAdClick(this));
        }
        AdConsole.onceOnScreen(mView, () -> {
            mManager.used();
            if (loader != null) {
                loader.showAd(mView);
            } else {
                AdConsole.sequence(() -> listener().onSplashAdShow(CSJSplashAd.this),
                        () -> listener().onSplashAdClose(CSJSplashAd.this, 2));
            }
        });
    }

    private SplashAdListener listener() {
        return mListener != null ? mListener : new SplashAdListener() { };
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        return mView;
    }

    public MediationNativeManager getMediationManager() {
        return mManager;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", mSlot.getCodeId());
        info.put("price", mManager.getShowEcpm().getEcpm());
        return info;
    }

    void relay(String event) {
        if ("show".equals(event)) {
            listener().onSplashAdShow(this);
        } else if ("click".equals(event)) {
            listener().onSplashAdClick(this);
        } else if ("close".equals(event)) {
            listener().onSplashAdClose(this, 1);
        }
    }
}
