/*
 * Serves a native express ad from the com.qq.e SDK through GroMore's custom rewarded-video loader
 * contract. load runs on a pool thread, requests one ad, keeps the first returned view in
 * mNativeExpressADView and reports success, with the eCPM as bid price under client bidding.
 * showAd must follow a successful load: it checks the stored view, then shows it in a dialog that
 * reports completion after five seconds and reveals a close button. Exposure drives the show and
 * reward callbacks, and two flags make the load failure and the close each report at most once.
 */
package com.zensario.ahkh.eggad.gromore.reward.adapter.ylh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.manager.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class YlhNativeToRewardLoader extends MediationCustomRewardVideoLoader implements HandlerAction {

    /**
     * Prefix put before each log message of this class.
     */
    private static final String TAG = "CSJ混排 : " + YlhNativeToRewardLoader.class.getSimpleName() + ":";


    /**
     * Network slot id read from the service config in load; stays empty if that read throws, and
     * is appended to log lines and failure messages.
     */
    private String mPosId = "";
    /**
     * Once-only guards for callBackFail and callBackClose; neither is ever reset, so each holds
     * for the life of this loader instance.
     */
    private boolean isCallLoadFail = false;
    private boolean isCallLoadClose = false;
    /**
     * First view from the last successful load; null until onADLoaded runs, which showAd reports
     * as a video error.
     */
    private NativeExpressADView mNativeExpressADView;
    /**
     * Slot passed to load, kept so rewardVerify can read the reward amount and name when the ad is
     * exposed.
     */
    private AdSlot mAdSlot;

    /**
     * Forwards a load failure only on the first call; later failures from the same loader are
     * logged by their caller but not reported again.
     */
    private void callBackFail(int code, String message) {
        if (!isCallLoadFail) {
            isCallLoadFail = true;
            callLoadFail(code, message);
        }
    }

    /**
     * Reports the close once even if the close button is clicked again before the dialog is gone.
     */
    private void callBackClose() {
        if (!isCallLoadClose) {
            isCallLoadClose = true;
            callRewardVideoAdClosed();
        }
    }


    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void showAd(Activity activity) {
        // Hops to the pool and then posts through HandlerAction, so the dialog is built on the
        // handler's thread rather than on the caller's.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mNativeExpressADView == null) {
                            Timber.d(TAG + mPosId + "-" + "广告对象丢失");
                            callRewardVideoError();
                            return;
                        }
                        // A view that exists but is not yet valid is also refused, with the same
                        // video error as a missing one.
                        if (!mNativeExpressADView.isValid()) {
                            Timber.d(TAG + mPosId + "-" + "广告对象准备中");
                            callRewardVideoError();
                            return;
                        }

                        // Exceptions thrown while building or showing the dialog are caught below
                        // and become a video error instead of reaching the caller.
                        try {
                            CustomDialog.build()
                                    .setCustomView(new OnBindView<CustomDialog>(R.layout.ad_show_custom) {
                                        @Override
                                        public void onBind(CustomDialog customDialog, View v) {
                                            final ImageView close = v.findViewById(R.id.close);
                                            FrameLayout adShow = v.findViewById(R.id.adShow);
                                            adShow.addView(mNativeExpressADView);
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    callBackClose();
                                                    customDialog.dismiss();
                                                }
                                            });
                                            // Five seconds after binding, the ad counts as
                                            // watched: completion is reported and only then is the
                                            // close button set visible.
                                            postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callRewardVideoComplete();
                                                    close.setVisibility(View.VISIBLE);
                                                }
                                            }, 5000);
                                            // Rendering starts after the view is attached to
                                            // adShow; a failure arrives as onRenderFail and
                                            // becomes a video error.
                                            mNativeExpressADView.render();
                                        }
                                    })
                                    .setMaskColor(Color.parseColor("#4D000000"))
                                    .show();
                        } catch (Exception e) {
                            Timber.d(TAG + mPosId + "-" + "广告加载成功,播放异常");
                            callRewardVideoError();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mAdSlot = adSlot;
                // A throwing config read ends the load with code -1, and no ad request is made.
                try {
                    mPosId = serviceConfig.getADNNetworkSlotId();
                } catch (Exception e) {
                    Timber.d(TAG + mPosId + "-" + "广告位Id错误");
                    callBackFail(-1, "fail :" + "广告位Id错误" + mPosId);
                    return;
                }

                // The listener callbacks are the only place that sets mNativeExpressADView and
                // reports load results.
                NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(-1, -2), mPosId, new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        Timber.d(TAG + mPosId + "-" + "广告加载成功");
                        // Only the first view is used; a null or empty list, or a null first
                        // entry, is reported as no fill with code -1.
                        if (null != list && !list.isEmpty() && null != list.get(0)) {
                            mNativeExpressADView = list.get(0);
                            double ecpm = mNativeExpressADView.getECPM();
                            Map<String, Object> extra = new HashMap<>();
                            extra.put("9", 9);

                            Timber.d("测试数据 优量汇 信息流 混 ecpm:" + ecpm);

                            // Under client bidding the eCPM is sent as the bid price; otherwise
                            // success carries only extra. For example, getECPM returning 350.0
                            // with bidding type 1 calls callLoadSuccess(350.0, extra).
                            if (isClientBidding()) {
                                Timber.d(TAG + mPosId + "-" + "开始数据返回成功 bid ecpm :" + ecpm);
                                callLoadSuccess(ecpm, extra);
                            } else {
                                Timber.d(TAG + mPosId + "-" + "开始数据返回成功 waf ecpm :" + ecpm);
                                callLoadSuccess(extra);
                            }
                        } else {
                            Timber.d(TAG + mPosId + "-" + "广告无填充");
                            callBackFail(-1, "fail :" + "广告无填充" + ":" + mPosId);
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        Timber.d(TAG + mPosId + "-" + "渲染广告失败");
                        // A render failure after a successful load is reported as a video error,
                        // not as a load failure.
                        callRewardVideoError();
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        Timber.d(TAG + mPosId + "-" + "渲染广告成功");
                    }

                    // Exposure counts as both the show event and the reward grant, so the reward
                    // is verified as soon as the ad is seen, before the five-second completion.
                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        Timber.d(TAG + mPosId + "-" + "广告曝光");
                        callRewardVideoAdShow();
                        rewardVerify();
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        Timber.d(TAG + mPosId + "-" + "广告点击");
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        Timber.d(TAG + mPosId + "-" + "广告被关闭");
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        Timber.d(TAG + mPosId + "-" + "因为广告点击等原因离开当前 app 时调用");
                    }

                    // Load errors go through callBackFail, so a repeated error is reported only
                    // once.
                    @Override
                    public void onNoAD(AdError adError) {
                        Timber.d(TAG + mPosId + "-" + "广告加载或展示过程中出错");
                        callBackFail(adError.getErrorCode(), adError.getErrorMsg() + ":" + mPosId);
                    }

                });
                // Requests a single ad; onADLoaded only reads index 0.
                nativeExpressAD.loadAD(1);
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The base class handles the bid outcome first; this override only adds a log line.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        Timber.d(TAG + "竞价信息回传 " +
                "win: " + win + " - " +
                "winnerPrice : " + winnerPrice + " - " +
                "loseReason: " + loseReason + " - " +
                "extra: " + extra);
    }

    /**
     * True when the mediation bidding type is 1; load uses it to decide whether success carries
     * the eCPM.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Builds a reward item from the stored slot, using amount 0 and an empty name when the slot or
     * its mediation part is null; the values are fixed at exposure time, the item reports
     * verification as true and has no custom data.
     */
    private void rewardVerify() {
        final float finalAmount = mAdSlot != null && mAdSlot.getMediationAdSlot() != null ? mAdSlot.getMediationAdSlot().getRewardAmount() : 0;
        final String finalName = mAdSlot != null && mAdSlot.getMediationAdSlot() != null ? mAdSlot.getMediationAdSlot().getRewardName() : "";
        Timber.d(TAG + mPosId + "-" + "rewardVerify finalAmount :" + finalAmount);
        Timber.d(TAG + mPosId + "-" + "rewardVerify finalName :" + finalName);
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public float getAmount() {
                return finalAmount;
            }

            @Override
            public String getRewardName() {
                return finalName;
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
