// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.interstitial;

import android.app.Activity;

import adconsole.AdConsole;

public class InterstitialAdLoader {
    private final String mPosId;
    private final InterstitialAdListener mListener;

    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAd() {
        if (!AdConsole.fills(mPosId)) {
            AdConsole.post(mListener::onAdError);
            return;
        }
        InterstitialAd ad = new InterstitialAd(mPosId);
        AdConsole.sequence(() -> mListener.onAdLoaded(ad), () -> mListener.onAdReady(ad));
    }

    public void destroy() {
    }
}
