// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;

import adconsole.AdConsole;
import cn.haorui.sdk.core.loader.AdData;

public class RecyclerAdData {
    private final String mPosId;
    private final AdData mData;

    RecyclerAdData(String posId) {
        mPosId = posId;
        mData = new AdData(posId);
    }

    /** The rendered ad, shown by the app. */
    public View getAdView(Context context) {
        return AdConsole.adView(context, "haorui", mPosId);
    }

    public AdData getData() {
        return mData;
    }
}
