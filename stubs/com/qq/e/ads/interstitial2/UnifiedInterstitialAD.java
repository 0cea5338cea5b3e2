// Stand-in for the GDT / YLH ad SDK (com.qq.e): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("gdt"), on the main thread.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.pi.GdtAd;

import adconsole.AdConsole;

public class UnifiedInterstitialAD extends GdtAd {
    private final UnifiedInterstitialADListener mListener;
    private UnifiedInterstitialMediaListener mMedia = new UnifiedInterstitialMediaListener() { };

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        mListener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mMedia = listener;
    }

    public void loadAD() {
        if (load(mListener::onNoAD)) {
            AdConsole.sequence(mListener::onADReceive, mListener::onVideoCached, mListener::onRenderSuccess);
        }
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * Runs opened through closed with nothing shown; the GDT SDK displays the interstitial and
     * reports closed when the user dismisses it.
     */
    public void show() {
        mUsed = true;
        AdConsole.sequence(mListener::onADOpened, mListener::onADExposure, mMedia::onVideoStart,
                mMedia::onVideoComplete, mListener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void destroy() {
        mUsed = true;
    }
}
