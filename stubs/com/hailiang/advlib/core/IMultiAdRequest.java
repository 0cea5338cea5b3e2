// Stand-in for the Hailiang / AiClk ad SDK (com.hailiang.advlib): not served here, and ad services are not rebuilt;
// a request loads for a non-empty slot id at the console eCPM ("hailiang"), answering on the main thread.
package com.hailiang.advlib.core;

import adconsole.AdConsole;

public class IMultiAdRequest {
    public void invokeADV(AdRequestParam param) {
        AdConsole.post(() -> {
            if (AdConsole.fills(param.slotId)) {
                param.loadListener.onADLoaded(new IMultiAdObject(param.slotId));
            } else {
                param.loadListener.onAdFailed("slot id is empty");
            }
        });
    }
}
