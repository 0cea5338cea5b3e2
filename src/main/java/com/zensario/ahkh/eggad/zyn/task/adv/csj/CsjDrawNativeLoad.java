/*
 * Loads one draw-feed ad sized to the full screen, reads its reported eCPM, and passes both to the
 * listener. Showing happens in two stages: showAd checks that the mediation manager exists and
 * reports express rendering, registers a render listener and calls render. Only on render success
 * is the ad's view put into a full-screen dialog. The ad field is shared by load, show, the
 * dialog's close handler and clientBiddingLoser, so a load must succeed before showAd. Closing the
 * dialog reports the close, destroys the ad and dismisses the dialog.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.csj;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import java.util.List;

import timber.log.Timber;

public class CsjDrawNativeLoad implements HandlerAction {

    private final static String TAG = CsjDrawNativeLoad.class.getSimpleName()+":";

    /**
     * Set only by a successful load callback; null until then, which makes showAd report "null".
     */
    private TTDrawFeedAd mTTDrawFeedAd;

    /**
     * Entry from the latest load; reported to onAdClose when the dialog's close button is pressed.
     */
    private AdBiddingBean adBiddingBean;

    /**
     * Close button of the dialog layout, reassigned on each bind.
     */
    private ImageView close;

    /**
     * Reported eCPM of the loaded ad, or -1 when it is unknown.
     */
    private int nativeEcpm;

    /**
     * Loads asynchronously; the outcome arrives only through listens.success or listens.onError,
     * never as a return value.
     */
    public void showDrawNativeAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens){
        this.adBiddingBean=adBiddingBean;

        Timber.d(TAG+"DrawNativeLoad");

        // The slot asks for one ad at full screen width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adBiddingBean.getAdId())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight())
                .setAdCount(1)
                .build();
        // The loader comes from the current top activity, and the callbacks below fire once
        // loading ends.
        TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity()).loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                listens.onError(i,s);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // Only the first element is kept. A null list, an empty list or a null first entry
                // is reported as error code 0.
                if(list!=null && !list.isEmpty() && list.get(0)!=null){
                    mTTDrawFeedAd = list.get(0);
                    MediationBaseManager mediationManager = mTTDrawFeedAd.getMediationManager();
                            if (mediationManager != null) {
                                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                                // eCPM defaults to -1 when the mediation manager, the info object
                                // or the string is missing or blank. A decimal string is
                                // truncated to an int.
                                if(showEcpm!=null && showEcpm.getEcpm()!=null && !StringUtils.isTrimEmpty(showEcpm.getEcpm()))
                                    nativeEcpm=(int) Double.parseDouble(showEcpm.getEcpm());
                                else
                                    nativeEcpm=-1;
                            }else
                                nativeEcpm=-1;

                    // Called even when the eCPM is -1, so receivers must accept -1 as an unknown
                    // price.
                    listens.success(mTTDrawFeedAd,nativeEcpm);
                }else
                    listens.onError(0,"广告数据为空");
            }
        });
    }

    /**
     * Does not show the ad directly: it either reports an error at once or starts rendering, and
     * the dialog appears later from onRenderSuccess.
     */
    public void showAd(Activity activity, KhAdLoadListens listens){
        if(mTTDrawFeedAd==null){
            listens.onError(0,"null");
            return;
        }


        // A missing manager reports "null manager", and a manager that is not express reports
        // "null Express". In both cases render is never called and nothing is shown.
        MediationNativeManager mediationNativeManager = mTTDrawFeedAd.getMediationManager();
            if (mediationNativeManager != null) {
                if (mediationNativeManager.isExpress()) {
                    // The listener is registered before render is called below, so render results
                    // and show and click events reach listens.
                    mTTDrawFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            // A render failure passes the SDK's code and message to onError in
                            // that order, and no dialog is opened.
                            listens.onError(i,s);
                        }

                        @Override
                        public void onAdClick() {
                            listens.onAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            listens.onAdShow();
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1, boolean b) {
                            // The view added to the dialog is taken from the ad itself, not from
                            // the callback's view argument.
                            final View expressFeedView=mTTDrawFeedAd.getAdView();

                            FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show) {
                                @Override
                                public void onBind(FullScreenDialog dialog, View v) {

                                    FrameLayout adShow=(FrameLayout)v.findViewById(R.id.adShow);
                                    close=(ImageView)v.findViewById(R.id.close);
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Order on close: report the close with the saved
                                            // entry, destroy the ad if present, then dismiss the
                                            // dialog.
                                            listens.onAdClose(adBiddingBean);
                                            if(mTTDrawFeedAd!=null){
                                                mTTDrawFeedAd.destroy();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    adShow.addView(expressFeedView);
                                }
                            });
                        }
                    });
                    // 调用render方法开始渲染广告
                    mTTDrawFeedAd.render();
                }else
                    listens.onError(0,"null Express");
            }else
                listens.onError(0,"null manager");
    }

    /**
     * Builds an exposure-failure reason from the winner: the network name via AdvSdkUtil, type 1
     * if its network id matches KHAdNetWorkEnum.KUAISHOU and 2 otherwise, and the winner's price.
     * It then destroys the loaded ad if one exists.
     */
    public void clientBiddingLoser(AdBiddingBean winAdBiddingBean){
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.setAdnName(AdvSdkUtil.ksNetWorkName(winAdBiddingBean.getAdNetWork()));
        reason.setAdnType(winAdBiddingBean.getAdNetWork()== KHAdNetWorkEnum.KUAISHOU.getNewWorkId() ? 1 : 2);
        reason.setWinEcpm(winAdBiddingBean.getPrice());
        if(mTTDrawFeedAd!=null)
            mTTDrawFeedAd.destroy();
    }

    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
    }
}
