// Stand-in for the GDT / YLH ad SDK (com.qq.e): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("gdt"), on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.GdtAd;

import java.util.Map;

import adconsole.AdConsole;

/** A feed ad view: render() reports render success; on screen it reports its exposure. */
public class NativeExpressADView extends FrameLayout {
    /** What the ad is made of. */
    public static class AdData {
        /**
         * Always the two-image pattern, even for video; the GDT SDK reports the ad's real type.
         */
        public int getAdPatternType() {
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }
    }

    private final GdtAd mAd;
    private final NativeExpressAD.NativeExpressADListener mListener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mAd = new GdtAd(posId);
        mAd.load(error -> { });
        mListener = listener;
        addView(AdConsole.adView(context, "gdt", posId));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    /**
     * Reports success without rendering and never onRenderFail; the GDT SDK renders asynchronously
     * and may fail.
     */
    public void render() {
        AdConsole.post(() -> mListener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mListener.onADExposure(this);
    }

    public AdData getBoundData() {
        return new AdData();
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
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
