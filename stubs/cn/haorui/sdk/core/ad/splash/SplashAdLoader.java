// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import adconsole.AdConsole;

public class SplashAdLoader {
    private final String mPosId;
    private final SplashAdListener mListener;

    public SplashAdLoader(Context context, ViewGroup container, String posId, SplashAdListener listener, int timeout) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAdOnly() {
        if (!AdConsole.fills(mPosId)) {
            AdConsole.post(mListener::onAdError);
            return;
        }
        ISplashAd ad = new ISplashAd(mPosId, mListener);
        AdConsole.sequence(() -> mListener.onAdLoaded(ad), () -> mListener.onAdReady(ad));
    }
}
