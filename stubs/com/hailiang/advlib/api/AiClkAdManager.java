// Stand-in for the Hailiang / AiClk ad SDK (com.hailiang.advlib): not served here, and ad services are not rebuilt;
// a request loads for a non-empty slot id at the console eCPM ("hailiang"), answering on the main thread.
package com.hailiang.advlib.api;

import com.hailiang.advlib.core.IMultiAdRequest;

public final class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    private AiClkAdManager() {
    }

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest();
    }
}
