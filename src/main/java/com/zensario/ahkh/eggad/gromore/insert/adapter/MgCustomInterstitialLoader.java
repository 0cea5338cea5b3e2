/*
 * Bridges LanmeLor's interstitial into the GroMore mediation custom interstitial loader. load
 * validates its arguments, stores the slot id and parses the optional custom JSON. It then, on the
 * UI thread, creates a LanmeLor native object and asks it to build an interstitial for that slot.
 * LanmeLor callbacks map onto the mediation ones. An error becomes a load failure, and a loaded ad
 * is stored and reported as a load success, with a clamped eCPM under client bidding. Show, close
 * and click are forwarded, while the cached and exposure events are only logged. showAd depends on
 * the ad stored by the load callback.
 */
package com.zensario.ahkh.eggad.gromore.insert.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorInterstitialAd;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Mediation interstitial adapter for LanmeLor; the loaded ad object is only available after
 * onInterstitialADLoad.
 */
public class MgCustomInterstitialLoader extends MediationCustomInterstitialLoader {
    /**
     * Set on the first load and never cleared in this class, so once it exists the runnable skips
     * creating a request.
     */
    private LanmeLorNative mLanmeLorNative;
    /**
     * Stays null until onInterstitialADLoad delivers the ad, and showAd does nothing while it is
     * null.
     */
    private LanmeLorInterstitialAd mLanmeLorInterstitialAd;
    private long timeout = 5000;

    /**
     * Kept in a field so the runnable, which runs later on the UI thread, reads the slot id when
     * it builds the LanmeLorAD.
     */
    private String spaceId;
    /**
     * Used as a prefix for the Timber logs, so a show logs "MgCustomInterstitialLoader:onAdShow:
     * ".
     */
    private static final String TAG = MgCustomInterstitialLoader.class.getSimpleName() + ":";

    @Override
    public void showAd(Activity activity) {
        // Calling this before the ad has loaded is ignored without any failure callback.
        if (mLanmeLorInterstitialAd != null){
            mLanmeLorInterstitialAd.show(activity);
        }
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            if (adSlot == null || mediationCustomServiceConfig == null) {
                // Failures use 1001 for bad arguments, 1002 for an empty slot id and 1003 for
                // exceptions thrown before the runnable is posted.
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }

            // Each load overwrites this field, but once mLanmeLorNative exists the runnable no
            // longer reads it.
            spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();

            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }

            LogUtil.i("BeiZi_Log", "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());

            String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(customAdapterJson)) {
                // Malformed JSON throws here and ends in failure 1003 from the catch below.
                JSONObject jsonObject = new JSONObject(customAdapterJson);
                //设置默认的路由超时时间限，您可以根据需要自行修改。单位毫秒（单次请求）
                if (jsonObject.has("timeout") && 0 != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getLong("timeout");
                }
            }

            // The runnable executes later, so the surrounding catch does not see exceptions raised
            // inside it.
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    // The native object and its interstitial are created only on the first load();
                    // a later load() while mLanmeLorNative is set does nothing, so no second request
                    // is made.
                    if (mLanmeLorNative == null) {
                        Context context1;
                        if (context instanceof PluginActivityWrapper) {
                            // Inside a plugin wrapper, the real host activity is passed to LanmeLor
                            // instead of the wrapper.
                            context1 = ((PluginActivityWrapper) context).mOriginActivity;
                        } else {
                            context1 = context;
                        }

                        // A fresh native object is obtained from the factory and kept, which is
                        // what makes later loads skip this block.
                        mLanmeLorNative = LanmeLorFactory.get().createLanmeLorAdNative();

                        // The request names the slot through setCodeId and supplies no container
                        // view.
                        LanmeLorAD lanmeLorAD = new LanmeLorAD.Builder()
                                .setView(null)
                                .setCodeId(spaceId)
                                .build();

                        // The request starts here, and its outcome arrives only through the
                        // listener methods below.
                        mLanmeLorNative.onCreateInterstitial(context1, lanmeLorAD, new LanmeLorNative.LanmeLorInterstitialADListener() {
                            /**
                             * 请求广告失败
                             * @param message
                             */
                            @Override
                            public void onAdError(String message) {
                                Timber.d(TAG+"onAdError: ");
                                // LanmeLor provides no error code, so -1 is reported together with
                                // its message.
                                callLoadFail(-1,message);
                            }


                            /**
                             * 广告缓存完毕
                             */
                            @Override
                            public void onInterstitialCached() {
                                // The cache event does not signal success to the mediation layer;
                                // that happens only in onInterstitialADLoad.
                                Timber.d(TAG+"onInterstitialCached: ");
                            }

                            /**
                             * 广告获取成功
                             * @param lanmeLorInterstitialAd
                             */
                            @Override
                            public void onInterstitialADLoad(LanmeLorInterstitialAd lanmeLorInterstitialAd) {
                                Timber.d(TAG+"onInterstitialADLoad: ");

                                // The ad is stored before the bidding check, so the eCPM is read
                                // from it and showAd can use it afterwards.
                                mLanmeLorInterstitialAd = lanmeLorInterstitialAd;

                                //Auction winner determination
                                if (isClientBidding()) {

                                    double ecpm = mLanmeLorInterstitialAd.getEcpm();
                                    LogUtil.i("BeiZi_Log", "interstitial : ecpm : " + ecpm);
                                    // Negative eCPM values are clamped to 0 before reporting, so
                                    // -2.5 is sent as 0.
                                    if (ecpm < 0) {
                                        ecpm = 0;
                                    }
                                    callLoadSuccess(ecpm);
                                } else {
                                    // Without client bidding, success is reported with no price.
                                    callLoadSuccess();
                                }
                            }

                            /**
                             * 广告开始预览
                             */
                            @Override
                            public void onAdShow() {
                                Timber.d(TAG+"onAdShow: ");
                                // The mediation show callback fires on onAdShow, while
                                // onADExposure below only logs.
                                callInterstitialShow();
                            }

                            /**
                             * 广告展示
                             */
                            @Override
                            public void onADExposure() {
                                Timber.d(TAG+"onADExposure: ");
                            }

                            /**
                             * 广告关闭
                             */
                            @Override
                            public void onADClosed() {
                                Timber.d(TAG+"onADClosed: ");
                                // Close and click are forwarded one-to-one to the mediation
                                // callbacks.
                                callInterstitialClosed();
                            }

                            /**
                             * 广告点击
                             */
                            @Override
                            public void onADClicked() {
                                Timber.d(TAG+"onADClicked: ");
                                callInterstitialAdClick();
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


    /**
     * Whether this ad uses client bidding. <p>
     * 是否为客户端竞价
     *
     * @return true 开启竞价，false 没有开启竞价
     */
    public boolean isClientBidding() {
        // Bidding type 1 means client bidding; this adapter does not override receiveBidResult, so
        // win/loss results are not forwarded to LanmeLor.
        return getBiddingType() == 1;
    }

}
