/*
 * Two-step feed loader. showNativeAd requests ads and stores the first result and the slot in
 * fields. show then builds a vertical layout of title and description, binds it for interaction
 * and puts it in the container. Those fields are the only link between the steps, so show must
 * follow a successful load on the same instance.
 */
package com.mimevio.infomercial.zy.loader.sigmob;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.utils.GeneralUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Loads a Sigmob self-rendered feed ad; show renders its title and text into the container.
 */
public class ZySigmobFeedLoad implements ZyHandlerAction {

    private static final String TAG = ZySigmobFeedLoad.class.getSimpleName() + ":";

    /**
     * Set only by a non-empty load and null until then; show treats null as nothing to show.
     */
    private WindNativeAdData mAdData;
    /**
     * Kept from the load call so that exposure can report the slot's price.
     */
    private ZyAdSlot adSlot;

    /** Fails with -3 when nothing was loaded or there is no container. */
    public void show(Activity activity, ViewGroup adView, ZyGetAdListener listener) {
        if (mAdData == null || adView == null) {
            listener.callShowFail(-3, "流量返回,展示失败");
            return;
        }
        // The view is built on the main thread through the shared handler, tagged with this
        // loader, so removeCallbacks drops it if it has not run yet.
        post(() -> {
            LinearLayout view = new LinearLayout(activity);
            view.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setText(mAdData.getTitle());
            TextView desc = new TextView(activity);
            desc.setText(mAdData.getDesc());
            view.addView(title);
            view.addView(desc);
            // The whole layout is the only clickable view, so a tap anywhere on the title or the
            // text counts as a click.
            mAdData.bindViewForInteraction(activity, view, Collections.singletonList(view), new NativeADEventListener() {
                @Override
                public void onAdExposed() {
                    // Reads the price at exposure time; after a bidding load this is the truncated
                    // eCPM.
                    listener.callAdShow(adSlot.getPrice());
                }

                @Override
                public void onAdClicked() {
                    listener.callAdClick();
                }

                @Override
                public void onAdError(WindAdError error) {
                    listener.callShowFail(error.getErrorCode(), error.getMessage());
                }
            });
            // The container is emptied first so that the ad becomes its only child.
            adView.removeAllViews();
            adView.addView(view);
        });
    }

    /**
     * The slot's price is used unless the slot bids, in which case Sigmob's eCPM counts.
     */
    public void showNativeAd(ZyAdSlot adSlot, ZyGetAdListener listener) {
        Timber.d("ZY_任务" + TAG + "广告加载");
        // Saved before the request so that the load callback and a later show both see the same
        // slot.
        this.adSlot = adSlot;
        WindNativeUnifiedAd nativeAd = new WindNativeUnifiedAd(new WindNativeAdRequest(adSlot.getAdId(), adSlot.getUserID(), new HashMap<>()));
        nativeAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdLoad(List<WindNativeAdData> ads, String placementId) {
                if (ads == null || ads.isEmpty()) {
                    listener.callLoadFail(-4, "无广告");
                    return;
                }
                mAdData = ads.get(0);
                if (adSlot.isBidding() && !GeneralUtils.isTrimEmpty(mAdData.getEcpm())) {
                    // The eCPM is truncated to an int, e.g. "8.9" sets the price to 8, and that
                    // stored value is what callLoadSuccess and the later exposure report.
                    adSlot.setPrice((int) Double.parseDouble(mAdData.getEcpm()));
                }
                listener.callLoadSuccess(adSlot.getPrice());
            }

            @Override
            public void onAdError(WindAdError error, String placementId) {
                listener.callLoadFail(error.getErrorCode(), error.getMessage());
            }
        });
        nativeAd.loadAd(1);
    }
}
