// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.interstitial;

import cn.haorui.sdk.core.loader.AdData;

public class InterstitialAd {
    private final AdData mData;

    InterstitialAd(String posId) {
        mData = new AdData(posId);
    }

    public AdData getData() {
        return mData;
    }
}
