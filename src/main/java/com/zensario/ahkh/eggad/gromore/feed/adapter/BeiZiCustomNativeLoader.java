/*
 * Loads one BeiZi native ad for the mediation layer and reports the outcome through callLoadFail
 * and callLoadSuccess. load checks the slot and slot id and reads optional timeout and
 * templateType overrides from the custom adapter JSON. It converts the accepted image size from
 * pixels to dip, then creates and loads the NativeAd in a task handed to
 * ThreadUtils.runOnUIThreadByThreadPool. The listener wraps the returned view in BeiZiNativeAd and
 * forwards show, close and click events to it. mNativeAd is also used for bid-result notices,
 * resume and destroy, so those calls do nothing before a load creates it or after onDestroy clears
 * it.
 */
package com.zensario.ahkh.eggad.gromore.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.bytedance.msdk.adapter.beizi.BeiZiCustomInit;
import com.bytedance.msdk.adapter.beizi.BeiZiNativeAd;
import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.msdk.adapter.beizi.util.UIUtil;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BeiZiCustomNativeLoader extends MediationCustomNativeLoader {

    /**
     * Created on the first load run and reused by later loads until onDestroy clears it.
     */
    private NativeAd mNativeAd;

    /**
     * Set by onAdLoaded; until then, show, close and click events have no target and are dropped.
     */
    private BeiZiNativeAd mBeiZiNativeAd;

    /**
     * Default timeout given to the NativeAd constructor; a nonzero "timeout" in the custom adapter
     * JSON replaces it.
     */
    private long timeout = 5000L;

    /**
     * Default template type given to the NativeAd constructor; a JSON "templateType" of 0 keeps
     * this value of 1.
     */
    private int templateType = 1;

    @Override
    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {

        // Any exception thrown here, for example a JSONException from malformed custom JSON, is
        // reported as failure 1003 with its message.
        try {
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            // The mediation slot id is used as the BeiZi space id; if it is null or empty, the
            // load fails with 1002 before any JSON is parsed.
            final String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                String errorMsg = "spaceId is empty";
                callLoadFail(1002, errorMsg);
                return;
            }
            LogUtil.i("BeiZi_Log", "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());
            String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(customAdapterJson)) {
                JSONObject jsonObject = new JSONObject(customAdapterJson);
                // Example: {"timeout":3000} sets timeout to 3000, while {"timeout":0} or a missing
                // key keeps the current value.
                if (jsonObject.has("timeout") && 0 != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getLong("timeout");
                }
                if (jsonObject.has("templateType") && jsonObject.getInt("templateType") != 0) {
                    templateType = jsonObject.getInt("templateType");
                }
            }
            // Both sizes arrive in pixels; the dip values go to BeiZiNativeAd and to loadAd.
            final float width = UIUtil.px2dip(context, adSlot.getImgAcceptedWidth());
            final float height = UIUtil.px2dip(context, adSlot.getImgAcceptedHeight());
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    // Unwrap the plugin wrapper to the original activity
                    Context ctx = context;
                    // Inside the plugin host the context can be a PluginActivityWrapper, so the
                    // SDK is given the original activity it wraps.
                    if(context instanceof PluginActivityWrapper) {
                        ctx = ((PluginActivityWrapper) context).mOriginActivity;
                    }
                    // Only the first run builds the NativeAd, so its timeout, templateType and the
                    // width and height captured by its listener stay those of the first load.
                    if (mNativeAd == null) {
                        mNativeAd = new NativeAd(ctx, spaceId, new NativeAdListener() {
                            @Override
                            public void onAdFailed(int error) {
                                // The SDK supplies only an integer, so it serves as both the error
                                // code and the message text.
                                callLoadFail(error, error + "");
                            }

                            @Override
                            public void onAdLoaded(View view) {
                                List<MediationCustomNativeAd> ads = new ArrayList<>();
                                // With client bidding, a negative eCPM is sent as price 0;
                                // otherwise no price is set.
                                int ecpm = mNativeAd.getECPM();
                                mBeiZiNativeAd = new BeiZiNativeAd(view, width, height);

                                if (isClientBidding()) {
                                    //得到该广告的价格
                                    int ecprice = 0;
                                    if (ecpm >= 0) {
                                        ecprice = ecpm;
                                    }
                                    //设置该广告的价格
                                    mBeiZiNativeAd.setBiddingPrice(ecprice);
                                }

                                // A successful load always delivers exactly one ad.
                                ads.add(mBeiZiNativeAd);
                                callLoadSuccess(ads);
                            }

                            @Override
                            public void onAdShown() {
                                if (mBeiZiNativeAd != null) {
                                    mBeiZiNativeAd.callNativeAdShow();
                                }
                            }

                            @Override
                            public void onAdClosed(View view) {
                                if (mBeiZiNativeAd != null) {
                                    mBeiZiNativeAd.callNativeAdClose();
                                }
                            }

                            @Override
                            public void onAdClick() {
                                if (mBeiZiNativeAd != null) {
                                    mBeiZiNativeAd.callNativeAdClick();
                                }
                            }

                            // This no-argument close is ignored; close events are forwarded only
                            // by the overload that receives the view.
                            @Override
                            public void onAdClosed() {
                            }
                        }, timeout, templateType);
                    }
                    //load ad
                    mNativeAd.loadAd(width, height);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }
    }


    /**
     * winnerPrice is not read; the reason i is passed on only when the bid lost.
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int i, Map<String, Object> map) {
        //isWin:是否竞价胜利
        //winnerPrice:胜利时下发的价格
        //i:失败时的原因

        if (isWin) {
            sendWinNotificationWithInfo();
        } else {
            sendLossNotificationWithInfo(i);
        }
    }

    /**
     * Sends this ad's own eCPM as winPrice, with highestLossPrice fixed at 0; SDK exceptions are
     * printed and swallowed.
     */
    private void sendWinNotificationWithInfo() {
        try {
            if (mNativeAd == null) return;
            Map<String, String> map = new HashMap<>();
            map.put("winPrice", String.valueOf(mNativeAd.getECPM()));
            map.put("highestLossPrice", "0");
            map.put("adnId", "9999");
            mNativeAd.sendWinNotificationWithInfo(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends winPrice 0 and converts the mediation loss code to a reason string with
     * BeiZiCustomInit.getLossReason.
     */
    private void sendLossNotificationWithInfo(int lossReason) {
        try {
            if (mNativeAd == null) return;
            Map<String, String> map = new HashMap<>();
            map.put("winPrice", "0");
            map.put("adnId", "9999");
            map.put("lossReason", BeiZiCustomInit.getLossReason(lossReason));
            mNativeAd.sendLossNotificationWithInfo(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNativeAd != null) {
            mNativeAd.resume();
        }
    }

    /**
     * A bidding type of 1 from the base loader means client bidding; only then does onAdLoaded set
     * a price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        // Clearing the field makes the next load build a fresh NativeAd, and it turns win or loss
        // notices into no-ops until then.
        mNativeAd = null;
    }
}
