// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adconsole.AdConsole;

public class BaiduNativeManager {
    public interface ExpressAdListener {
        default void onNativeLoad(List<ExpressResponse> ads) {
        }

        default void onNativeFail(int code, String message, ExpressResponse response) {
        }

        default void onNoAd(int code, String message, ExpressResponse response) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }

        default void onLpClosed() {
        }
    }

    private final Context mContext;
    private final String mPosId;

    public BaiduNativeManager(Context context, String posId) {
        mContext = context;
        mPosId = posId;
    }

    /**
     * The request parameters go unused in this stub.
     */
    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        if (!AdConsole.fills(mPosId)) {
            AdConsole.post(() -> listener.onNoAd(-1, "placement id is empty", null));
            return;
        }
        List<ExpressResponse> ads = new ArrayList<>();
        ads.add(new ExpressResponse(mContext, mPosId));
        AdConsole.post(() -> listener.onNativeLoad(ads));
    }
}
