/*
 * Adapts a BeiZi splash ad into a mediation reward video. load validates the slot and config,
 * reads an optional timeout and converts the slot's accepted image size to dip. It then builds a
 * SplashAd on the UI thread whose listener maps BeiZi's load, show, click, failure and close
 * events onto the reward video callbacks. showAd adds a full-size FrameLayout to the given
 * activity and renders the splash inside it. Bid results reach BeiZi through the shared mSplashAd
 * field, and onDestroy cancels and clears that field.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.beizi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.bytedance.msdk.adapter.beizi.BeiZiCustomInit;
import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.msdk.adapter.beizi.util.UIUtil;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.czhj.sdk.common.ClientMetadata;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Desc BeiZi 开屏适配TT激励
 */
public class BeiZiSplashToReward extends MediationCustomRewardVideoLoader {

    /**
     * Built by the first load that finds it null and reused by later loads; null before that and
     * after onDestroy.
     */
    private SplashAd mSplashAd;
    /**
     * Passed to the SplashAd constructor; stays 5000 unless the adapter JSON supplies a nonzero
     * value.
     */
    private long timeout = 5000L;

    public BeiZiSplashToReward() {
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            // Missing inputs fail with 1001 and an empty slot id with 1002, both before any SDK
            // object exists.
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            final String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }
            LogUtil.i("BeiZi_Log", "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());
            String jsonStr = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // A missing key or 0 keeps the current timeout, e.g. {"timeout":4000} sets 4000
                // while {"timeout":0} leaves 5000; malformed JSON throws and becomes 1003 below.
                if(jsonObject.has("timeout") && 0 != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getLong("timeout");
                }
            }

            // The pixel size is converted to dip once here and captured for the loadAd call inside
            // the Runnable.
            final int width = UIUtil.px2dip(context, adSlot.getImgAcceptedWidth());
            final int height = UIUtil.px2dip(context, adSlot.getImgAcceptedHeight());
            final Context context1 = context;

            // Work inside this Runnable runs later, so its exceptions do not reach the catch
            // below.
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    // Only the first load constructs the ad, so the listener and timeout fixed
                    // then apply to every later load.
                    if (mSplashAd == null) {
                        Context context2 = context1;
                        // A plugin wrapper context is replaced by its mOriginActivity before it is
                        // passed to BeiZi.
                        if (context2 instanceof PluginActivityWrapper) {
                            PluginActivityWrapper pluginActivityWrapper = (PluginActivityWrapper) context2;
                            context2 = pluginActivityWrapper.mOriginActivity;
                        }
                        mSplashAd = new SplashAd(context2, null, spaceId, new AdListener() {

                            @Override
                            public void onAdLoaded() {
                                LogUtil.i("BeiZi_Log", "splash : isClientBidding : " + isClientBidding());
                                // Under client bidding the eCPM is clamped at 0 and reported as
                                // the bid, e.g. -1 becomes 0 and 8.0 stays 8.0; otherwise plain
                                // success is reported.
                                if (isClientBidding()) {
                                    double ecpm = mSplashAd.getECPM();
                                    LogUtil.i("BeiZi_Log", "splash : ecpm : " + ecpm);
                                    ecpm = ecpm < 0 ? 0 : ecpm;
                                    callLoadSuccess(ecpm);
                                } else {
                                    callLoadSuccess();
                                }
                            }

                            @Override
                            public void onAdShown() {
                                callRewardVideoAdShow();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                // The BeiZi error code serves as both the fail code and the
                                // message text.
                                callLoadFail(i, "" + i);
                            }

                            @Override
                            public void onAdClicked() {
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdClosed() {
                                callRewardVideoAdClosed();
                            }

                            // Countdown ticks are ignored and produce no mediation callback.
                            @Override
                            public void onAdTick(long hnads) {

                            }

                        }, timeout);
                    }
                    mSplashAd.loadAd(width, height);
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
        try{
            if (null == mSplashAd) {
                return;
            }
            // The report sends BeiZi's own eCPM as winPrice, "0" as highestLossPrice and the
            // literal "9999" as adnId; any exception is printed and swallowed.
            Map<String, String> winInfo = new HashMap<>();
            //此ecpm为分sdk的出价
            winInfo.put("winPrice", String.valueOf(mSplashAd.getECPM()));
            winInfo.put("highestLossPrice", "0");
            winInfo.put("adnId", "9999");
            mSplashAd.sendWinNotificationWithInfo(winInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /** 竞价失败时，调用此方法进行上报 */
    private void sendLossNotificationWithInfo(int reason){
        try{
            if (null == mSplashAd) {
                return;
            }
            Map<String, String> lossInfo = new HashMap<>();
            lossInfo.put("winPrice",  "0");
            lossInfo.put("adnId", "9999");
            // The mediation loss code is converted by BeiZiCustomInit.getLossReason into the
            // lossReason string.
            lossInfo.put("lossReason",  BeiZiCustomInit.getLossReason(reason));
            mSplashAd.sendLossNotificationWithInfo(lossInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 是否是自定义adn的bidding
     */
    public boolean isClientBidding() {
        // Decides in the loaded callback whether a price is attached to the success report.
        return getBiddingType() == 1;
    }

    @Override
    public void showAd(final Activity activity) {
        // The container is built and the splash is shown on the UI thread; if no ad was built,
        // nothing happens and no callback fires.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mSplashAd != null) {
                    try {
                        // Each call adds a new full-size container with a generated id to the
                        // activity's content, and the splash renders into that container.
                        ViewGroup adViewContainer = new FrameLayout(activity);
                        adViewContainer.setVisibility(View.VISIBLE);
                        adViewContainer.setId(ClientMetadata.generateViewId());
                        adViewContainer.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                        activity.addContentView(adViewContainer, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                        mSplashAd.show(adViewContainer);
                    } catch (Exception e) {
                        // Any exception while adding the container or showing the splash is
                        // reported to mediation as a reward video error.
                        callRewardVideoError();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // cancel(null) stops the splash and the reference is dropped, so later showAd and bid
        // report calls do nothing.
        super.onDestroy();
        if (mSplashAd != null) {
            mSplashAd.cancel(null);
        }
        mSplashAd = null;
    }
}
