// Stand-in for the Hailiang / AiClk ad SDK (com.hailiang.advlib): not served here, and ad services are not rebuilt;
// a request loads for a non-empty slot id at the console eCPM ("hailiang"), answering on the main thread.
package com.hailiang.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import adconsole.AdConsole;

/** One loaded ad: shown as an interstitial, or bound into a feed container. */
public class IMultiAdObject {
    public interface ADEventListener {
        default void onADExposed() {
        }

        default void onAdClick() {
        }

        default void onAdFailed(String message) {
        }
    }

    private final String mSlotId;

    IMultiAdObject(String slotId) {
        mSlotId = slotId;
    }

    public int getECPM() {
        return AdConsole.ecpm("hailiang", mSlotId);
    }

    public void setDownloadListener(IAppDownloadListener listener) {
    }

    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        AdConsole.sequence(listener::onADExposed, () -> listener.onAdClose(new Bundle()));
    }

    public void bindView(RelativeLayout container, ADEventListener listener) {
        View view = AdConsole.adView(container.getContext(), "hailiang", mSlotId);
        view.setOnClickListener(v -> listener.onAdClick());
        AdConsole.onceOnScreen(view, listener::onADExposed);
        container.removeAllViews();
        container.addView(view);
    }

    public void destroy() {
    }
}
