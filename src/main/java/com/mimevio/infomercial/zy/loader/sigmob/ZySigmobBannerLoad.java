/*
 * Requests one ad from a WindNativeUnifiedAd built from the slot's ad id and user id. It then
 * reports only the load outcome and the price to the listener. The loaded ad data stays local to
 * the callback, so this class offers no show step.
 */
package com.mimevio.infomercial.zy.loader.sigmob;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Loads a Sigmob self-rendered ad for a banner slot and reports its price.
 */
public class ZySigmobBannerLoad implements ZyHandlerAction {

    private static final String TAG = ZySigmobBannerLoad.class.getSimpleName() + ":";


    /**
     * The slot's price is used unless the slot bids, in which case Sigmob's eCPM counts.
     */
    public void showNativeAd(Activity activity, ZyAdSlot adSlot, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        WindNativeUnifiedAd mNativeAd = new WindNativeUnifiedAd(new WindNativeAdRequest(adSlot.getAdId(), adSlot.getUserID(), new HashMap<>()));
        mNativeAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdLoad(List<WindNativeAdData> ads, String placementId) {
                // A null or empty list counts as a load failure with code -4.
                if (ads == null || ads.isEmpty()) {
                    listener.callLoadFail(-4, "无广告");
                    return;
                }
                WindNativeAdData mAdData = ads.get(0);
                double ecpm = adSlot.getPrice();
                if (adSlot.isBidding() && !GeneralUtils.isTrimEmpty(mAdData.getEcpm())) {
                    // The parsed eCPM is cut to an int, e.g. "12.7" becomes 12. It is written back
                    // to the slot so that later getPrice reads return the bid. A non-numeric
                    // string makes parseDouble throw inside this callback.
                    ecpm = (int) Double.parseDouble(mAdData.getEcpm());
                    adSlot.setPrice((int) ecpm);
                }
                listener.callLoadSuccess(ecpm);
            }

            @Override
            public void onAdError(WindAdError error, String placementId) {
                listener.callLoadFail(error.getErrorCode(), error.getMessage());
            }
        });
        // The load listener is registered before loadAd so the callback is in place when results
        // arrive.
        mNativeAd.loadAd(1);
    }
}
