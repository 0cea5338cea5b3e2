// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.recycler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adconsole.AdConsole;

public class RecyclerMixAdLoader {
    private final String mPosId;
    private final int mCount;
    private final RecyclerMixAdListener mListener;

    public RecyclerMixAdLoader(Context context, String posId, int count, RecyclerMixAdListener listener) {
        mPosId = posId;
        mCount = count;
        mListener = listener;
    }

    public void loadAd() {
        if (!AdConsole.fills(mPosId)) {
            AdConsole.post(mListener::onAdError);
            return;
        }
        List<RecyclerAdData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, mCount); i++) {
            ads.add(new RecyclerAdData(mPosId));
        }
        AdConsole.sequence(() -> mListener.onAdLoaded(ads), () -> mListener.onAdReady(ads));
    }
}
