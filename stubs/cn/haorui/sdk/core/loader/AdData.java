// Stand-in for the Haorui / Meishu ad SDK (cn.haorui.sdk): not served here, and ad services are not rebuilt; loads
// answer for a non-empty placement at the console eCPM ("haorui"), on the main thread.
package cn.haorui.sdk.core.loader;

import adconsole.AdConsole;

/** A loaded ad's data: its eCPM in fen, as text. */
public class AdData {
    private final String mPosId;

    public AdData(String posId) {
        mPosId = posId;
    }

    public String getEcpm() {
        return String.valueOf(AdConsole.ecpm("haorui", mPosId));
    }
}
