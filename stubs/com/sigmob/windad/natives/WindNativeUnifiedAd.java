// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad.natives;

import com.sigmob.windad.SigmobAd;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

import adconsole.AdConsole;

public class WindNativeUnifiedAd extends SigmobAd {
    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    private WindNativeAdLoadListener mListener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        super(request.placementId);
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        mListener = listener;
    }

    public void loadAd(int count) {
        if (load(mListener::onAdError)) {
            List<WindNativeAdData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new WindNativeAdData(mPlacementId, i));
            }
            AdConsole.post(() -> mListener.onAdLoad(ads, mPlacementId));
        }
    }
}
