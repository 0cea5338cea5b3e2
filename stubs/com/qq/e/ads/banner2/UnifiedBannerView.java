// Stand-in for the GDT / YLH ad SDK (com.qq.e): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("gdt"), on the main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.GdtAd;

import java.util.Map;

import adconsole.AdConsole;

/** A banner view: loadAD fills it; on screen it reports its exposure. */
public class UnifiedBannerView extends FrameLayout {
    private final GdtAd mAd;
    private final UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mAd = new GdtAd(posId);
        mListener = listener;
        setOnClickListener(v -> listener.onADClicked());
    }

    public void loadAD() {
        if (mAd.load(mListener::onNoAD)) {
            removeAllViews();
            addView(AdConsole.adView(getContext(), "gdt", mAd.getPosId()));
            AdConsole.post(mListener::onADReceive);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            // Exposure fires on every attach of a filled view, with none of the visibility check
            // the real SDK makes.
            mListener.onADExposure();
        }
    }

    public int getECPM() {
        return mAd.getECPM();
    }

    public boolean isValid() {
        return mAd.isValid();
    }

    public void sendWinNotification(Map<String, ?> info) {
        mAd.sendWinNotification(info);
    }

    public void sendLossNotification(Map<String, ?> info) {
        mAd.sendLossNotification(info);
    }

    public void destroy() {
        removeAllViews();
    }
}
