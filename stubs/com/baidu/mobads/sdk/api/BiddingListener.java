// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean result, String message, HashMap<String, Object> info);
}
