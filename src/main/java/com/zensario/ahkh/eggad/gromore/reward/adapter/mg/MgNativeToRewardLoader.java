/*
 * Wraps a LanmeLor feed (native) ad so the mediation layer can treat it as a reward video. load
 * requests one ad at screen width on a pool thread and keeps the first item it returns. showAd
 * installs an interaction listener and renders the ad. On render success it puts the feed view
 * inside a non-cancelable DialogX dialog and, after five seconds, reports completion and shows the
 * close button. The reward is granted when the ad reports show. mAdSlot and mLanmeLorFeedAd are
 * written by the load callbacks and read during show.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.mg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.MgAdInteractionListener;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MgNativeToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {

    /**
     * Slot id from the mediation config; it stays "" until load reads it and serves both as the
     * request code id and in log tags.
     */
    private String mPosId = "";

    private static final String TAG = "CSJ混排 : " + MgNativeToRewardLoader.class.getSimpleName() + ":";

    /**
     * First ad from the most recent feed load; showAd and its callbacks read it.
     */
    private LanmeLorFeedAd mLanmeLorFeedAd;
    private AdSlot mAdSlot;

    /**
     * One-shot guards, never reset, so no-fill failure and close are each reported at most once
     * per loader.
     */
    private boolean isCallLoadFail = false;
    private boolean isCallLoadClose = false;

    /**
     * Only the first call reaches callLoadFail; the no-fill path uses this guard.
     */
    private void callBackFail(int code, String msg) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, msg);
        }
    }

    /**
     * The close button is the only caller, so repeated taps report the close once.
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
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The null check runs on the pool thread. mLanmeLorFeedAd is set only when a feed
                // load delivers a non-null first item.
                if (mLanmeLorFeedAd == null) {
                    callRewardVideoError();
                    return;
                }

                // Registering the listener and calling render() are handed to
                // ThreadUtils.runOnUIThreadByThreadPool after the pool-thread null check.
                ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is installed before render() at the end of this block, so
                        // the render callbacks below receive the result.
                        mLanmeLorFeedAd.setMgInteractionListener(new MgAdInteractionListener() {
                            @Override
                            public void onClicked() {
                                Timber.d(TAG + "onClicked: ");
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdShow() {
                                Timber.d(TAG + "onAdShow: ");
                                callRewardVideoAdShow();
                                // The reward is granted as soon as the ad shows, before the
                                // five-second completion below.
                                rewardVerify();
                            }

                            @Override
                            public void onDislikeClicked() {
                                Timber.d(TAG + "onDislikeClicked: ");
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                                Timber.d(TAG + "onDownloadTipsDialogShow: ");
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                Timber.d(TAG + "onDownloadTipsDialogDismiss: ");
                            }

                            @Override
                            public void onRenderSuccess() {
                                Timber.d(TAG + "onRenderSuccess: ");
                                try {
                                    // The feed view is built for the Activity passed to showAd.
                                    // Any exception from here through show() is reported as a
                                    // video error instead of propagating.
                                    View feedView = mLanmeLorFeedAd.getFeedView(activity);

                                    // setCancelable(false) keeps the dialog open until the close
                                    // button dismisses it and reports the close.
                                    CustomDialog.build()
                                            .setCustomView(new OnBindView<CustomDialog>(R.layout.ad_show_custom) {
                                                @Override
                                                public void onBind(CustomDialog dialog, View v) {
                                                    ImageView close = v.findViewById(R.id.close);
                                                    FrameLayout frameLayout = v.findViewById(R.id.adShow);
                                                    // The rendered feed view goes into the layout's
                                                    // adShow container, and the close ImageView comes
                                                    // from the same layout.
                                                    frameLayout.addView(feedView);
                                                    close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            callBackClose();
                                                            dialog.dismiss();
                                                        }
                                                    });

                                                    // Via HandlerAction.postDelayed, 5000 ms after
                                                    // binding, completion is reported and the close
                                                    // button is made visible, so the user cannot close
                                                    // before completion is sent.
                                                    postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            callRewardVideoComplete();
                                                            close.setVisibility(View.VISIBLE);
                                                        }
                                                    }, 5000);
                                                }
                                            }).setMaskColor(Color.parseColor("#4D000000"))
                                            .setCancelable(false).show();
                                } catch (Exception e) {
                                    Timber.d(TAG + mPosId + "-广告加载成功,播放异常");
                                    callRewardVideoError();
                                }
                            }

                            @Override
                            public void onRenderFail(final String msg) {
                                Timber.d(TAG + "onRenderFail: ");
                                // A render failure reports a video error, and no dialog is shown.
                                callRewardVideoError();
                            }
                        });
                        mLanmeLorFeedAd.render();
                    }
                });
            }
        });
    }

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            mPosId = mediationCustomServiceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(mPosId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }

            // The rest runs asynchronously, so load returns before any result, and the outcome
            // arrives only through the feed listener.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Stored so that rewardVerify can read the reward name and amount when the ad
                    // shows.
                    mAdSlot = adSlot;
                    LanmeLorNative lanmeLorAdNative = LanmeLorFactory.get().createLanmeLorAdNative();
                    // Requests a single ad with its width set to ScreenUtils.getScreenWidth(), the
                    // screen width in pixels.
                    LanmeLorAD lanmeLorAD = new LanmeLorAD.Builder()
                            .setWidth(ScreenUtils.getScreenWidth())
                            .setCodeId(mPosId)
                            .setAdCount(1)
                            .setView(null)
                            .build();
                    lanmeLorAdNative.onCreateFeed(context, lanmeLorAD, new LanmeLorNative.LanmeLorFeedAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            // The SDK's own error code and message are passed through unchanged.
                            callLoadFail(code, message);
                        }

                        @Override
                        public void onMgAdFeedLoad(List<LanmeLorFeedAd> list) {
                            // A null list, an empty list or a null first element all count as no
                            // fill and fail with code -1 through the one-shot guard.
                            if (list == null || list.isEmpty() || list.get(0) == null) {
                                Timber.d(TAG + mPosId + "-广告无填充");
                                callBackFail(-1, "fail :广告无填充:" + mPosId);
                                return;
                            }

                            // Only the first item is kept; the request asked for one ad.
                            mLanmeLorFeedAd = list.get(0);
                            // Under client bidding a negative eCPM is clamped to 0 before
                            // callLoadSuccess. A raw -3 is sent as 0, though the log below
                            // re-reads and prints -3.
                            if (isClientBidding()) {
                                double ecpm = mLanmeLorFeedAd.getECPM();
                                Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + ecpm);
                                if(ecpm < 0) {
                                    ecpm = 0;
                                }
                                Timber.d(TAG + mPosId + "-开始数据返回成功 bid ecpm :" + mLanmeLorFeedAd.getECPM());
                                callLoadSuccess(ecpm);
                            } else {
                                Timber.d(TAG + mPosId + "-开始数据返回成功 waf ecpm :" + mLanmeLorFeedAd.getECPM());
                                callLoadSuccess();
                            }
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
        // Bidding type 1 counts as client bidding; any other value loads without passing a price.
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
