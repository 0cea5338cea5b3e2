/*
 * Requests a single LanmeLor feed ad for the mediation layer and reports the result through
 * callLoadFail or callLoadSuccess. load checks the slot and slot id, reads optional timeout and
 * templateType from the custom adapter JSON and converts the accepted size to dip. On a task given
 * to ThreadUtils.runOnUIThreadByThreadPool, it creates a native object and starts the feed
 * request. The feed listener turns an SDK error or an empty result into a failure, and a non-empty
 * result into a one-element success list.
 */
package com.zensario.ahkh.eggad.gromore.feed.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.msdk.adapter.beizi.util.UIUtil;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorFeedAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapts a LanmeLor feed ad to the mediation custom native loader, wrapping the first returned feed
 * ad in MgNativeAd.
 */
public class MgCustomNativeLoader extends MediationCustomNativeLoader {

    /**
     * Parsed from the custom JSON but never passed to the LanmeLor request here.
     */
    private long timeout = 5000L;

    private int templateType = 1;

    /**
     * Kept in a field so the feed listener can put it in the empty-result failure message.
     */
    private String spaceId;

    /**
     * Replaced on every load run; if the factory returns null, that run makes no request.
     */
    private LanmeLorNative lanmeLorNative;

    /**
     * Holds the first ad of the latest non-empty response.
     */
    private LanmeLorFeedAd mLanmeLorFeedAd;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            // A missing slot or config fails with 1001 and an empty slot id fails with 1002, both
            // before any SDK call.
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }
            LogUtil.i("BeiZi_Log", "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());
            String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(customAdapterJson)) {
                JSONObject jsonObject = new JSONObject(customAdapterJson);
                // An absent or zero value keeps the default; malformed JSON throws and the catch
                // below reports it as 1003.
                if (jsonObject.has("timeout") && 0 != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getLong("timeout");
                }
                if (jsonObject.has("templateType") && jsonObject.getInt("templateType") != 0) {
                    templateType = jsonObject.getInt("templateType");
                }
            }
            // The request gets the width cast to int after the px-to-dip conversion, so fractions
            // are dropped; for example, 359.7 dip becomes 359.
            final float width = UIUtil.px2dip(context, adSlot.getImgAcceptedWidth());
            final float height = UIUtil.px2dip(context, adSlot.getImgAcceptedHeight());
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {

                    // Unwrap the plugin wrapper to the original activity
                    Context ctx = context;
                    // The SDK gets the activity wrapped by a PluginActivityWrapper instead of the
                    // wrapper.
                    if (context instanceof PluginActivityWrapper) {
                        ctx = ((PluginActivityWrapper) context).mOriginActivity;
                    }

                    // A new native object and feed request are created on every load call.
                    lanmeLorNative = LanmeLorFactory.get().createLanmeLorAdNative();
                    if (lanmeLorNative != null) {

                        // Asks for one ad for this slot id and supplies no container view.
                        LanmeLorAD lanmeLorAD = new LanmeLorAD.Builder()
                                .setWidth((int) width)
                                .setCodeId(spaceId)
                                .setAdCount(1)
                                .setView(null)
                                .build();

                        lanmeLorNative.onCreateFeed(ctx, lanmeLorAD, new LanmeLorNative.LanmeLorFeedAdListener() {
                            @Override
                            public void onError(int code, String msg){
                                callLoadFail(code, msg);
                            }

                            @Override
                            public void onMgAdFeedLoad(List<LanmeLorFeedAd> list){

                                // A null or empty list counts as a failure, with code -1 and the
                                // slot id in the message.
                                if (list == null || list.isEmpty()) {
                                    String msg = "广告物料加载失败:" + spaceId;
                                    callLoadFail(-1, msg);
                                    return;
                                }

                                mLanmeLorFeedAd = list.get(0);

                                List<MediationCustomNativeAd> ads = new ArrayList<>();
                                // The wrapper gets the outer context, not the unwrapped ctx given
                                // to onCreateFeed, and later uses it to build the feed view.
                                ads.add(new MgNativeAd(context, mLanmeLorFeedAd));
                                callLoadSuccess(ads);

                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }
    }

}
