// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.splash;

import cn.haorui.sdk.core.loader.AdData;

public class ISplashAd {
    private final AdData mData;

    ISplashAd(String posId) {
        mData = new AdData(posId);
    }

    public AdData getData() {
        return mData;
    }
}
