// Stand-in for the GDT / YLH ad SDK (com.qq.e): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("gdt"), on the main thread.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.pi.GdtAd;

import adconsole.AdConsole;

/** fetch loads; show puts the splash into the container, presents it and dismisses it after its countdown. */
public class SplashAD extends GdtAd {
    private final SplashADListener mListener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        super(posId);
        mListener = listener;
    }

    public void fetchAdOnly() {
        if (load(mListener::onNoAD)) {
            long expires = System.currentTimeMillis() + 30 * 60 * 1000;
            AdConsole.post(() -> mListener.onADLoaded(expires));
        }
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        mUsed = true;
        View view = AdConsole.adView(container.getContext(), "gdt", mPosId);
        view.setOnClickListener(v -> mListener.onADClicked());
        container.removeAllViews();
        container.addView(view);
        // Ticks only once, at zero, before dismissing; the GDT SDK ticks through its countdown and
        // dismisses when it ends or is skipped.
        AdConsole.sequence(mListener::onADPresent, mListener::onADExposure, () -> mListener.onADTick(0),
                mListener::onADDismissed);
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }
}
