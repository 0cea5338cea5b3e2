// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.splash;

import android.view.ViewGroup;

import adconsole.AdConsole;
import cn.haorui.sdk.core.loader.AdData;

public class ISplashAd {
    private final AdData mData;
    private final String mPosId;
    private final SplashAdListener mListener;

    ISplashAd(String posId, SplashAdListener listener) {
        mData = new AdData(posId);
        mPosId = posId;
        mListener = listener;
    }

    /** Shows the splash in the container: present, exposed, then closed when its time is up. */
    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(AdConsole.adView(container.getContext(), "haorui", mPosId));
        AdConsole.sequence(() -> {
            mListener.onAdPresent(this);
            mListener.onAdExposure();
        }, () -> { }, mListener::onAdClosed);
    }

    public AdData getData() {
        return mData;
    }
}
