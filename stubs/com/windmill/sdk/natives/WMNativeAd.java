// Stand-in for the ToBid / WindMill ad SDK (com.windmill.sdk): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("tobid"), on the main thread.
package com.windmill.sdk.natives;

import android.content.Context;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;

import adconsole.AdConsole;

public class WMNativeAd extends WMAd {
    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    private final Context mContext;
    private final int mCount;
    private final List<WMNativeAdData> mAds = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        super(request.placementId);
        mContext = context;
        mCount = request.count;
    }

    public void loadAd(NativeAdLoadListener listener) {
        if (!load(listener::onError)) {
            return;
        }
        mAds.clear();
        for (int i = 0; i < Math.max(1, mCount); i++) {
            mAds.add(new WMNativeAdData(mContext, mPlacementId));
        }
        AdConsole.post(() -> listener.onFeedAdLoad(mPlacementId));
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return mAds;
    }

    public void destroy() {
        mAds.clear();
        mReady = false;
    }
}
