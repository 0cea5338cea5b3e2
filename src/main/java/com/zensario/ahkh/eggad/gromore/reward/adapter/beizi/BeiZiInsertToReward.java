/*
 * Adapts a BeiZi interstitial ad so the mediation layer can load, bid on and show it as a reward
 * video. load checks the slot and config and reads an optional timeout from the custom adapter
 * JSON. It then, on the UI thread, builds an InterstitialAd whose listener turns BeiZi events into
 * the loader's load, show, click and close callbacks. showAd and both bid reports work through the
 * shared mInterstitialAd field and return quietly while it is null. onDestroy destroys and clears
 * that field, so a load after it would build a fresh ad.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.beizi;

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
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Desc BeiZi 插屏适配TT激励
 */
public class BeiZiInsertToReward extends MediationCustomRewardVideoLoader {

    /**
     * Built by the first load that finds it null and reused by later loads; null before that and
     * after onDestroy.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Passed to the InterstitialAd constructor; stays 5000 unless the adapter JSON supplies a
     * nonzero value.
     */
    private long timeout = 5000L;

    public BeiZiInsertToReward() {
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            // Missing inputs fail at once with code 1001, before any SDK object is created.
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            final String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();
            // A null or empty slot id fails with 1002.
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }
            LogUtil.i("BeiZi_Log", "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());
            String jsonStr = mediationCustomServiceConfig.getCustomAdapterJson();
            // A missing "timeout" key or a value of 0 keeps the current timeout, e.g.
            // {"timeout":3000} sets 3000 while {"timeout":0} leaves 5000 on a fresh object;
            // malformed JSON throws and is reported as 1003 below.
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if(jsonObject.has("timeout") && 0 != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getLong("timeout");
                }
            }
            final Context context1 = context;
            // The ad is built and loaded inside this Runnable, so exceptions thrown there do not
            // reach the catch below, which covers only the setup and the posting.
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    // Only the first load constructs the ad, so the listener and timeout fixed at
                    // that moment apply to every later load as well.
                    if (mInterstitialAd == null) {
                        Context context2 = context1;
                        // A plugin wrapper context is replaced by its mOriginActivity before it is
                        // handed to BeiZi.
                        if (context2 instanceof PluginActivityWrapper) {
                            PluginActivityWrapper pluginActivityWrapper = (PluginActivityWrapper) context2;
                            context2 = pluginActivityWrapper.mOriginActivity;
                        }
                        mInterstitialAd = new InterstitialAd(context2, spaceId, new InterstitialAdListener() {
                            @Override
                            public void onAdLoaded() {
                                LogUtil.i("BeiZi_Log", "interstitial : isClientBidding : " + isClientBidding());
                                // Under client bidding BeiZi's eCPM becomes the bid with negatives
                                // clamped, e.g. -1 becomes 0 and 12.5 stays 12.5; otherwise
                                // success is reported without a price.
                                if (isClientBidding()) {
                                    double ecpm = mInterstitialAd.getECPM();
                                    LogUtil.i("BeiZi_Log", "interstitial : ecpm : " + ecpm);
                                    ecpm = ecpm < 0 ? 0 : ecpm;
                                    callLoadSuccess(ecpm);
                                } else {
                                    callLoadSuccess();
                                }
                            }

                            @Override
                            public void onAdFailed(int i) {
                                // The BeiZi error code serves as both the fail code and the
                                // message, e.g. 3 becomes (3, "3").
                                callLoadFail(i, "" + i);
                            }

                            @Override
                            public void onAdShown() {
                                callRewardVideoAdShow();
                            }

                            @Override
                            public void onAdClick() {
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdClosed() {
                                callRewardVideoAdClosed();
                            }

                        }, timeout, 0);
                    }
                    mInterstitialAd.setAdVersion(1);
                    mInterstitialAd.loadAd();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double win_price, int loss_reason, Map<String, Object> ext) {
        if (isWin) {
            this.sendWinNotificationWithInfo();
        } else {
            this.sendLossNotificationWithInfo(loss_reason);
        }
    }

    /** 竞价胜利时，调用此方法进行上报 */
    private void sendWinNotificationWithInfo(){
        // Any SDK exception is printed and swallowed, so a reporting failure does not reach the
        // mediation caller.
        try{
            if (null == mInterstitialAd) {
                return;
            }
            Map<String, String> winInfo = new HashMap<>();
            //此ecpm为分sdk的出价
            winInfo.put("winPrice", String.valueOf(mInterstitialAd.getECPM()));
            winInfo.put("highestLossPrice", "0");
            winInfo.put("adnId", "9999");
            mInterstitialAd.sendWinNotificationWithInfo(winInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /** 竞价失败时，调用此方法进行上报 */
    private void sendLossNotificationWithInfo(int reason){
        try{
            if (null == mInterstitialAd) {
                return;
            }
            Map<String, String> lossInfo = new HashMap<>();
            lossInfo.put("winPrice",  "0");
            lossInfo.put("adnId", "9999");
            // The mediation loss code is turned into the lossReason string by
            // BeiZiCustomInit.getLossReason.
            lossInfo.put("lossReason",  BeiZiCustomInit.getLossReason(reason));
            mInterstitialAd.sendLossNotificationWithInfo(lossInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 是否是自定义adn的bidding
     */
    public boolean isClientBidding() {
        // The loaded callback uses this check to choose between reporting a price and reporting
        // plain success.
        return getBiddingType() == 1;
    }

    @Override
    public void showAd(Activity activity) {
        // If no ad exists or it has not finished loading, nothing is shown and no show or error
        // callback fires.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.showAd(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and nulling the ad makes showAd and the bid reports no-ops afterwards.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = null;
    }
}
