/*
 * Custom splash adapter that lets the mediation layer load and show ads from the LanmeLor SDK.
 * load checks the slot and config, reads the network slot id and an optional timeout from the
 * custom adapter JSON, then creates the native loader on the UI thread and requests a splash. The
 * loaded ad is stored when onAdSplashLoad arrives. Load success is reported on render success,
 * with an eCPM price under client bidding, and SDK errors and render failure report load failure.
 * showAd then attaches show, click and dismiss callbacks to the stored ad and puts its view into
 * the mediation container.
 */
package com.zensario.ahkh.eggad.gromore.splash.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.msdk.adapter.beizi.util.UIUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorSplashAd;
import com.lanmelor.main.showback.SplashScreenListener;

import org.json.JSONObject;

import timber.log.Timber;

public class MgCustomSplashLoader extends MediationCustomSplashLoader {

    private static final String TAG = MgCustomSplashLoader.class.getSimpleName() + ":";


    /**
     * Created on the UI thread inside load; each load call replaces it.
     */
    private LanmeLorNative lanmeLorNative;
    /**
     * Set by onAdSplashLoad; while it is null, showAd reports dismiss instead of showing.
     */
    private LanmeLorSplashAd mLanmeLorSplashAd;
    /**
     * Default of 5000, replaced by any nonzero "timeout" value in the custom adapter JSON.
     */
    private long timeout = 5000;


    /**
     * Needs a stored ad from a prior load; the listener setup and view insertion run through the
     * UI-thread helper because they change the container's view hierarchy.
     */
    @Override
    public void showAd(ViewGroup container) {
        if (mLanmeLorSplashAd == null) {
            callSplashAdDismiss();
            return;
        }

        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                mLanmeLorSplashAd.setSplashScreenListener(new SplashScreenListener() {
                    @Override
                    public void showStart() {
                        Timber.d(TAG + "showStart: ");
                        callSplashAdShow();

                    }

                    @Override
                    public void showEnd() {
                        Timber.d(TAG + "showEnd: ");
                        // showEnd and onAdClose both report dismiss to the mediation layer.
                        callSplashAdDismiss();


                    }

                    @Override
                    public void onAdClick() {
                        Timber.d(TAG + "onAdClick: ");
                        callSplashAdClicked();

                    }

                    @Override
                    public void onAdClose() {
                        Timber.d(TAG + "onAdClose: ");
                        callSplashAdDismiss();
                    }
                });
                View splashView = mLanmeLorSplashAd.getSplashView(container.getContext());
                // Existing children are cleared so the container holds only the splash view.
                container.removeAllViews();
                container.addView(splashView);
            }
        });

    }

    /**
     * Fails fast with distinct codes: 1001 for a missing slot or config, 1002 for an empty slot
     * id, 1003 for an exception thrown here, and 1004 for a render failure.
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }

            //Mg的广告位id
            final String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();
            //获取不到Mg的广告位id，直接回调请求失败
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }

            LogUtil.i("BeiZi_Log", "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());
            String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(customAdapterJson)) {
                // Malformed JSON throws JSONException, which the outer catch turns into a 1003
                // failure.
                JSONObject jsonObject = new JSONObject(customAdapterJson);
                // For example, {"timeout":3000} sets the field to 3000, while {"timeout":0} or a
                // missing key leaves 5000.
                if (jsonObject.has("timeout"))
                    if (0 != jsonObject.getLong("timeout"))
                        timeout = jsonObject.getLong("timeout");
            }


            int width = UIUtil.px2dip(context, adSlot.getImgAcceptedWidth());
            int height = UIUtil.px2dip(context, adSlot.getImgAcceptedHeight());

            // spaceId, width and height are captured by the runnable; the SDK request itself
            // starts on the UI thread.
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    lanmeLorNative = LanmeLorFactory.get().createLanmeLorAdNative();
                    LanmeLorAD lanmeLorAdSlotBid = new LanmeLorAD.Builder()
                            .setWidth(width)
                            .setHeight(height)
                            .setCodeId(spaceId)
                            .setView(null)
                            .build();
                    lanmeLorNative.onCreateLanmeLorAdSplash(context, lanmeLorAdSlotBid, new LanmeLorNative.LanmeLorSplashListener() {
                        @Override
                        public void onError(int i, String s) {
                            Timber.d(TAG + "onError: ");
                            // The SDK's error code and message pass straight through to the
                            // mediation layer.
                            callLoadFail(i, s);
                        }

                        @Override
                        public void onAdSplashLoad(LanmeLorSplashAd lanmeLorSplashAd) {
                            // The ad is only stored here; success is reported later, once
                            // rendering succeeds.
                            mLanmeLorSplashAd = lanmeLorSplashAd;
                        }

                        @Override
                        public void onRanderSuccess() {
                            // Under client bidding the ad's eCPM is sent as the bid price; other
                            // bidding types report success without a price.
                            if (isClientBidding()) {
                                double price = mLanmeLorSplashAd.getEcpm();
                                LogUtil.i("BeiZi_Log", "splash : ecpm : " + price);
                                // A negative eCPM is raised to 0, so -1 becomes 0 while 12.5
                                // passes through unchanged.
                                if (price < 0) price = 0;
                                callLoadSuccess(price);
                            } else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onRanderFailed() {
                            Timber.d(TAG + "onRanderFailed: ");
                            // A render failure is reported through callLoadFail so the
                            // mediation layer can move on to another network.
                            callLoadFail(1004, "splash render failed");
                        }
                    });
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is appended to the text sent with code 1003.
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }
    }


    /**
     * True only when the mediation layer reports bidding type 1, which selects the priced
     * callLoadSuccess path in onRanderSuccess.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
}
