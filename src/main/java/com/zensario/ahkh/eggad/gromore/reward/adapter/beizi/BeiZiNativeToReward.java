/*
 * Adapts a BeiZi native express ad into a mediation reward video that is displayed inside a
 * dialog. load validates its inputs, reads optional timeout and templateType values from the
 * adapter JSON, and converts the slot's accepted image size from pixels to dip. It then builds a
 * NativeAd on the UI thread whose loaded view is wrapped in a BeiZiNativeAd and stored in adList.
 * showAd later puts the first wrapper's express view into a non-cancelable dialog, grants the
 * reward after a fixed delay and reveals the close button. Every close path goes through
 * callBackClose, so the closed callback is sent at most once per adapter object.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.beizi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.bytedance.msdk.adapter.beizi.BeiZiCustomInit;
import com.bytedance.msdk.adapter.beizi.BeiZiNativeAd;
import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.msdk.adapter.beizi.util.UIUtil;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * @Desc BeiZi Native适配TT激励
 */
public class BeiZiNativeToReward extends MediationCustomRewardVideoLoader implements HandlerAction {

    /**
     * Built by the first load that finds it null and reused afterwards; both bid reports act on
     * it.
     */
    private NativeAd mNativeAd;

    /**
     * Replaced by a new one-element list on each successful load; showAd reads only element 0.
     */
    private List<BeiZiNativeAd> adList;
    /**
     * The same wrapper that is placed in adList; the listener forwards show, click and close
     * events to it.
     */
    private BeiZiNativeAd mBeiZiNativeAd;
    /**
     * Kept as a field so showAd can include it in its log messages.
     */
    private String spaceId;
    private static final String TAG = "CSJ混排 : " + BeiZiNativeToReward.class.getSimpleName() + ":";
    private long timeout = 5000L;
    /**
     * Passed as the NativeAd constructor's last argument; stays 1 unless the JSON gives a nonzero
     * templateType.
     */
    private int templateType = 1;
    /**
     * Set by the first close and never cleared, so this object reports a close only once.
     */
    private boolean isCallLoadClose = false;

    public BeiZiNativeToReward() {
    }

    @Override
    public void showAd(Activity activity) {
        // Hops through the thread pool and then posts through HandlerAction, so the dialog is
        // built on that handler's thread; the activity argument is not used.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // With no loaded ad, the error callback fires and no dialog is built.
                        if (adList == null || adList.isEmpty()) {
                            Timber.d(TAG + spaceId + "-广告对象丢失");
                            callRewardVideoError();
                            return;
                        }
                        try {
                            CustomDialog.build()
                                    .setCustomView(new OnBindView<CustomDialog>(R.layout.ad_show_custom) {
                                        @Override
                                        public void onBind(final CustomDialog dialog, View v) {
                                            // The layout used here must contain views with the ids
                                            // close and adShow.
                                            ImageView close = v.findViewById(R.id.close);
                                            FrameLayout adShow = v.findViewById(R.id.adShow);
                                            // Only the first loaded ad's express view is placed in
                                            // the dialog.
                                            adShow.addView(adList.get(0).getExpressView());
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The close is reported before dismissing;
                                                    // callBackClose ignores any repeats.
                                                    callBackClose();
                                                    dialog.dismiss();
                                                }
                                            });
                                            // the close button appears and the reward completes after 5 s
                                            postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The reward is granted by elapsed time alone, not
                                                    // by any BeiZi event.
                                                    callRewardVideoComplete();
                                                    close.setVisibility(View.VISIBLE);
                                                }
                                            }, 5000);
                                        }
                                    })
                                    .setMaskColor(Color.parseColor("#4D000000"))
                                    .setCancelable(false)
                                    .show();
                        } catch (Exception e) {
                            // A failure while building or showing the dialog ends in the error
                            // callback instead of reaching the caller.
                            Timber.d(TAG + spaceId + "-广告加载成功,播放异常");
                            callRewardVideoError();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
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
            String jsonStr = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // A missing key or a value of 0 keeps the current setting, e.g.
                // {"timeout":0,"templateType":2} leaves timeout at 5000 on a fresh object and sets
                // templateType to 2.
                if (jsonObject.has("timeout") && 0 != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getLong("timeout");
                }
                if (jsonObject.has("templateType") && jsonObject.getInt("templateType") != 0) {
                    templateType = jsonObject.getInt("templateType");
                }
            }
            // These dip sizes are captured both for the wrapper created on load and for the loadAd
            // request below.
            final float width = UIUtil.px2dip(context, adSlot.getImgAcceptedWidth());
            final float height = UIUtil.px2dip(context, adSlot.getImgAcceptedHeight());
            final Context context1 = context;
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    // Only the first load constructs the ad, so wrappers are always sized with the
                    // first load's width and height, while loadAd receives the current ones.
                    if (mNativeAd == null) {
                        Context context2 = context1;
                        if (context2 instanceof PluginActivityWrapper) {
                            PluginActivityWrapper pluginActivityWrapper = (PluginActivityWrapper) context2;
                            context2 = pluginActivityWrapper.mOriginActivity;
                        }
                        mNativeAd = new NativeAd(context2, spaceId, new NativeAdListener() {
                            @Override
                            public void onAdLoaded(View view) {
                                // A fresh list replaces any earlier one, so adList holds only the
                                // latest ad.
                                adList = new ArrayList<>();
                                int ecpm = mNativeAd.getECPM();

                                BeiZiNativeAd beiZiNativeAd = new BeiZiNativeAd(view, width, height);
                                mBeiZiNativeAd = beiZiNativeAd;

                                // Under client bidding the integer eCPM is clamped at 0, stored on
                                // the wrapper as its bidding price and reported, e.g. -5 becomes 0
                                // and 40 stays 40.
                                if (isClientBidding()) {
                                    ecpm = ecpm < 0 ? 0 : ecpm;
                                    beiZiNativeAd.setBiddingPrice(ecpm);
                                    callLoadSuccess(ecpm);
                                } else {
                                    callLoadSuccess();
                                }
                                adList.add(beiZiNativeAd);
                            }

                            @Override
                            public void onAdShown() {
                                // Each listener event goes to the reward video callbacks and also
                                // to the wrapper, when one exists.
                                callRewardVideoAdShow();
                                if (mBeiZiNativeAd != null) {
                                    mBeiZiNativeAd.callNativeAdShow();
                                }
                            }

                            @Override
                            public void onAdFailed(int i) {
                                callLoadFail(i, "" + i);
                            }

                            @Override
                            public void onAdClick() {
                                callRewardVideoAdClick();
                                if (mBeiZiNativeAd != null) {
                                    mBeiZiNativeAd.callNativeAdClick();
                                }
                            }

                            // Both close overloads funnel through callBackClose, so whichever
                            // fires first sends the single close callback; only the view variant
                            // also notifies the wrapper.
                            @Override
                            public void onAdClosed() {
                                callBackClose();
                            }

                            @Override
                            public void onAdClosed(View view) {
                                callBackClose();
                                if (mBeiZiNativeAd != null) {
                                    mBeiZiNativeAd.callNativeAdClose();
                                }
                            }

                        }, timeout, templateType);
                    }
                    mNativeAd.loadAd(width, height);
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

    /**
     * 竞价胜利时，调用此方法进行上报
     */
    private void sendWinNotificationWithInfo() {
        try {
            if (null == mNativeAd) {
                return;
            }
            // The report sends BeiZi's own eCPM as winPrice, "0" as highestLossPrice and the
            // literal "9999" as adnId.
            Map<String, String> winInfo = new HashMap<>();
            //此ecpm为分sdk的出价
            winInfo.put("winPrice", String.valueOf(mNativeAd.getECPM()));
            winInfo.put("highestLossPrice", "0");
            winInfo.put("adnId", "9999");
            mNativeAd.sendWinNotificationWithInfo(winInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 竞价失败时，调用此方法进行上报
     */
    private void sendLossNotificationWithInfo(int reason) {
        try {
            if (null == mNativeAd) {
                return;
            }
            Map<String, String> lossInfo = new HashMap<>();
            lossInfo.put("winPrice", "0");
            lossInfo.put("adnId", "9999");
            // The mediation loss code is converted by BeiZiCustomInit.getLossReason into the
            // lossReason string.
            lossInfo.put("lossReason", BeiZiCustomInit.getLossReason(reason));
            mNativeAd.sendLossNotificationWithInfo(lossInfo);
        } catch (Exception e) {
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

    /**
     * The dialog button and both SDK close callbacks end here, so a second close, e.g. the button
     * after the SDK's own close, does nothing.
     */
    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }
}
