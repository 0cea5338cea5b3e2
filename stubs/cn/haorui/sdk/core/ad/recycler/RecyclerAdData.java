// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.ad.recycler;

import cn.haorui.sdk.core.loader.AdData;

public class RecyclerAdData {
    private final AdData mData;

    RecyclerAdData(String posId) {
        mData = new AdData(posId);
    }

    public AdData getData() {
        return mData;
    }
}
