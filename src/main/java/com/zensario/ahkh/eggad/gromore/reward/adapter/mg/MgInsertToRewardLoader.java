/*
 * Adapts a LanmeLor interstitial ad to the mediation layer's custom reward-video loader. load
 * checks the slot and config, then on a pool thread creates the native ad object and requests an
 * interstitial. That request's listener reports load success, with an eCPM when client bidding, or
 * failure back to the base class. showAd later moves from a pool thread into a Runnable posted
 * through HandlerAction and shows the stored interstitial. When the ad shows, the listener reports
 * the show and grants the reward at once, and it forwards the close through a one-shot guard.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.mg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorInterstitialAd;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.Map;

import timber.log.Timber;

public class MgInsertToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {

    /**
     * Slot id from the mediation config; it stays "" until load reads it and is used both as the
     * request code id and in log tags.
     */
    private String mPosId = "";

    private static final String TAG = "CSJ混排 : " + MgInsertToRewardLoader.class.getSimpleName() + ":";

    /**
     * Ad-request object created on each load; it is kept as a field for the life of the loader.
     */
    private LanmeLorNative mLanmeLorNative;
    private AdSlot mAdSlot;

    private LanmeLorInterstitialAd mLanmeLorInterstitialAd;

    /**
     * One-shot guards that are set once and never reset, so each loader instance reports at most
     * one failure and one close.
     */
    private boolean isCallLoadFail = false;

    private boolean isCallLoadClose = false;

    /**
     * Only the first call reaches callLoadFail; later calls are dropped.
     */
    private void callBackFail(int code, String msg) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, msg);
        }
    }

    /**
     * Repeated onADClosed callbacks reach the mediation layer only once.
     */
    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }

    @Override
    public void showAd(Activity activity) {
        Timber.d(TAG + mPosId + "-showAd");
        // The null check and show run inside a Runnable posted through HandlerAction.post from a
        // pool thread, not on the caller's thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is still null when the load failed or has not yet delivered an
                        // ad, so showAd reports a video error instead of showing.
                        if (mLanmeLorInterstitialAd == null) {
                            Timber.d(TAG + mPosId + "-广告对象丢失");
                            callRewardVideoError();
                            return;
                        }

                        Timber.d(TAG + mPosId + "-load");
                        mLanmeLorInterstitialAd.show(activity);
                    }
                });
            }
        });
    }

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            // A null argument fails at once with code 1001, before any thread work starts.
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();
            // A null or empty slot id fails with code 1002.
            if (TextUtils.isEmpty(mPosId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }

            // The rest runs asynchronously, so load returns before any result, and the outcome
            // arrives only through the listener callbacks.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Stored so that rewardVerify can read the reward name and amount when the ad
                    // shows.
                    mAdSlot = adSlot;
                    mLanmeLorNative = LanmeLorFactory.get().createLanmeLorAdNative();
                    LanmeLorAD lanmeLorAD = new LanmeLorAD.Builder()
                            .setView(null)
                            .setCodeId(mPosId)
                            .build();

                    mLanmeLorNative.onCreateInterstitial(context, lanmeLorAD, new LanmeLorNative.LanmeLorInterstitialADListener() {
                        @Override
                        public void onAdError(String error) {
                            Timber.d(TAG + "onAdError: ");
                            callLoadFail(-1,error);
                        }

                        @Override
                        public void onInterstitialCached() {
                            Timber.d(TAG + "onInterstitialCached: ");
                        }

                        @Override
                        public void onInterstitialADLoad(LanmeLorInterstitialAd lanmeLorInterstitialAd) {
                            Timber.d(TAG + "onInterstitialADLoad: ");
                            mLanmeLorInterstitialAd = lanmeLorInterstitialAd;
                            // Under client bidding the ad's eCPM goes to callLoadSuccess, with
                            // negatives clamped: -1.0 is sent as 0.0, and 2.5 stays 2.5.
                            if (isClientBidding()) {
                                double ecpm = mLanmeLorInterstitialAd.getEcpm();
                                LogUtil.i("BeiZi_Log","interstitial : ecpm : " + ecpm);
                                if(ecpm < 0) {
                                    ecpm = 0;
                                }
                                callLoadSuccess(ecpm);
                            } else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Timber.d(TAG + "onAdShow: ");
                            callRewardVideoAdShow();
                            // The reward is granted as soon as the ad shows, not when it closes.
                            rewardVerify();
                        }

                        @Override
                        public void onADExposure() {
                            Timber.d(TAG + "onADExposure: ");
                        }

                        @Override
                        public void onADClosed() {
                            Timber.d(TAG + "onADClosed: ");
                            callBackClose();
                        }

                        @Override
                        public void onADClicked() {
                            Timber.d(TAG + "onADClicked: ");
                            callRewardVideoAdClick();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }
    }


    /**
     * 是否是客户端竞价
     */
    public boolean isClientBidding() {
        // Bidding type 1 counts as client bidding; any other value takes the plain callLoadSuccess
        // path with no price.
        return getBiddingType() == 1;
    }


    /**
     * Builds the reward from the slot's mediation settings, using 0 and "" when the slot or its
     * mediation slot is missing. The item always reports rewardVerify true and null custom data.
     */
    private void rewardVerify() {
        float amount = 0f;
        if (mAdSlot != null && mAdSlot.getMediationAdSlot() != null) {
            amount = mAdSlot.getMediationAdSlot().getRewardAmount();
        }

        String name = "";
        if (mAdSlot != null && mAdSlot.getMediationAdSlot() != null) {
            name = mAdSlot.getMediationAdSlot().getRewardName();
        }

        float finalAmount = amount;
        String finalName = name;
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public String getRewardName() {
                return finalName;
            }

            @Override
            public float getAmount() {
                return finalAmount;
            }

            @Override
            public Map<String, Object> getCustomData() {
                return null;
            }

            @Override
            public boolean rewardVerify() {
                return true;
            }
        });
    }


}
