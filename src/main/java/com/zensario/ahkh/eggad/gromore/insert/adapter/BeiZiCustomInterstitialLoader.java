/*
 * Bridges BeiZi's fusion InterstitialAd into the GroMore mediation custom interstitial loader.
 * load checks its arguments and reads an optional timeout from the custom adapter JSON. It then,
 * on the UI thread, creates the BeiZi ad once and asks it to load. BeiZi callbacks are translated
 * into the mediation callbacks for load failure, load success, show, close and click. Under client
 * bidding, the eCPM goes back with the load success, and receiveBidResult later sends a win or
 * loss notice to BeiZi. showAd and onDestroy act on the same mInterstitialAd field.
 */
package com.zensario.ahkh.eggad.gromore.insert.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.bytedance.msdk.adapter.beizi.BeiZiCustomInit;
import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Interstitial adaptation. <p>
 * 插屏 adapter.
 */
public class BeiZiCustomInterstitialLoader extends MediationCustomInterstitialLoader {

    /**
     * Created lazily inside the UI-thread runnable on the first load. Later loads, showAd, the bid
     * notifications and onDestroy all use it, and onDestroy sets it to null so a later load would
     * build a fresh one.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Default of 5000 ms, replaced by any nonzero "timeout" from the custom JSON. A value of 0 or
     * a missing key keeps whatever value the field already holds, including one set by an earlier
     * load.
     */
    private long timeout = 5000;

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            if (adSlot == null || mediationCustomServiceConfig == null) {
                // The codes 1001, 1002 and 1003 tell apart bad arguments, a missing slot id and an
                // exception during the synchronous part of load.
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }

            final String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();

            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }

            LogUtil.i("BeiZi_Log", "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());

            String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(customAdapterJson)) {
                // Malformed JSON throws here and is reported through the catch below as failure
                // 1003.
                JSONObject jsonObject = new JSONObject(customAdapterJson);
                //设置默认的路由超时时间限，您可以根据需要自行修改。单位毫秒（单次请求）
                if (jsonObject.has("timeout") && 0 != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getLong("timeout");
                }
            }

            // The runnable runs later on the UI thread, so the catch at the end of load covers
            // only the synchronous steps before this point.
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {

                    // The timeout is handed to the BeiZi constructor, so a timeout read by a later
                    // load has no effect on an ad object that already exists.
                    if (mInterstitialAd == null) {
                        Context context1;
                        if (context instanceof PluginActivityWrapper) {
                            context1 = ((PluginActivityWrapper) context).mOriginActivity;
                        } else {
                            context1 = context;
                        }

                        mInterstitialAd = new InterstitialAd(context1, spaceId, new InterstitialAdListener() {
                            @Override
                            public void onAdFailed(int reason) {
                                // BeiZi gives only an int reason, which is used both as the code
                                // and as the message, so reason 3 gives code 3 and message "3".
                                callLoadFail(reason, "" + reason);
                            }

                            @Override
                            public void onAdLoaded() {
                                //Auction winner determination
                                LogUtil.i("BeiZi_Log", "interstitial : isClientBidding : " + isClientBidding());
                                if (isClientBidding()) {

                                    double ecpm = mInterstitialAd.getECPM();
                                    LogUtil.i("BeiZi_Log", "interstitial : ecpm : " + ecpm);
                                    // A negative eCPM is clamped so the mediation never receives a
                                    // negative bid; for example, -1 is reported as 0.
                                    if (ecpm < 0) {
                                        ecpm = 0;
                                    }
                                    callLoadSuccess(ecpm);
                                } else {
                                    callLoadSuccess();
                                }
                            }

                            @Override
                            public void onAdShown() {
                                callInterstitialShow();
                            }

                            @Override
                            public void onAdClosed() {
                                callInterstitialClosed();
                            }

                            @Override
                            public void onAdClick() {
                                callInterstitialAdClick();
                            }
                        }, timeout, 0);

                    }
                    mInterstitialAd.setAdVersion(1);

                    // loadAd runs on every execution of the runnable, including when the ad object
                    // already existed, so each load call issues a new BeiZi request with the first
                    // listener.
                    mInterstitialAd.loadAd();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extraInfo) {
        // Each bid result leads to exactly one of the two notifications, and both return quietly
        // when no ad object exists.
        if (isWin) {
            sendWinNotificationWithInfo();
        } else {
            sendLossNotificationWithInfo(loseReason);
        }
    }

    private void sendWinNotificationWithInfo() {
        try {
            if (mInterstitialAd == null) {
                return;
            }

            Map<String, Object> mRewardExtra = new HashMap<>();
            // The reported win price is the ad's own eCPM rather than the winPrice argument, and
            // the highest loss price is always sent as "0".
            mRewardExtra.put("winPrice", String.valueOf(mInterstitialAd.getECPM()));
            mRewardExtra.put("highestLossPrice", "0");
            mRewardExtra.put("adnId", "9999");
            mInterstitialAd.sendWinNotificationWithInfo(mRewardExtra);

        } catch (Exception e) {
            // Exceptions are swallowed so that delivering the bid result never throws back into
            // the mediation layer.
            e.printStackTrace();
        }

    }

    private void sendLossNotificationWithInfo(int loseReason) {
        try {
            if (mInterstitialAd == null) {
                return;
            }

            Map<String, Object> mRewardExtra = new HashMap<>();
            mRewardExtra.put("winPrice", "0");
            mRewardExtra.put("adnId", "9999");
            // The mediation loss reason is converted by BeiZiCustomInit.getLossReason before being
            // sent.
            mRewardExtra.put("lossReason", BeiZiCustomInit.getLossReason(loseReason));
            mInterstitialAd.sendLossNotificationWithInfo(mRewardExtra);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether this ad uses client bidding. <p>
     * 是否为客户端竞价
     *
     * @return true 开启竞价，false 没有开启竞价
     */
    public boolean isClientBidding() {
        // This drives whether onAdLoaded reports an eCPM with the load success.
        return getBiddingType() == 1;
    }

    /**
     * 展示广告
     *
     * @param activity context
     */
    @Override
    public void showAd(Activity activity) {
        // If the ad is missing or not yet loaded, the call is ignored and no failure callback is
        // raised.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.showAd(activity);
        }
    }

    /**
     * 销毁广告 call back when destroy ad
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        // The field is cleared even when it was already null, so later bid notifications and
        // showAd become no-ops.
        mInterstitialAd = null;
    }

}
