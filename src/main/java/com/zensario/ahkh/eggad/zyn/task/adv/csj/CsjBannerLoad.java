/*
 * Loads one banner express ad for a bidding entry, reads the eCPM the mediation layer reports, and
 * passes the ad and that price to the listener. A later call to showAd puts the ad's view either
 * into a container the caller supplies or into a full-screen dialog with a close button. The load
 * callback stores the ad in a field, so showNativeAd must finish before showAd or
 * clientBiddingLoser can use it. The bidding entry saved at load time is what the dialog's close
 * handler reports back.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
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

public class CsjBannerLoad implements HandlerAction {

    private final static String TAG = CsjBannerLoad.class.getSimpleName()+":";

    /**
     * Entry from the latest load call; the dialog's close handler passes it to onAdClose.
     */
    private AdBiddingBean adBiddingBean;
    /**
     * Only the load callback sets this, and only when it gets a non-empty list, so it stays null
     * after a failed load and showAd then reports an error.
     */
    private TTNativeExpressAd mTTNativeExpressAd;

    /**
     * Close button of the dialog layout; each dialog bind reassigns it.
     */
    private ImageView close;

    private int nativeEcpm;

    /**
     * Loads asynchronously and returns nothing; the result reaches the caller only through
     * listens.success or listens.onError.
     */
    public void showNativeAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens){
        this.adBiddingBean=adBiddingBean;

        Timber.d(TAG+"KsNativeLoad");

        // The requested size is the full screen width by the configured banner height in dp,
        // converted to px, with 0 meaning unset. For example, a height of 0 requests screenWidth
        // by dp2px(340), and a height of 120 requests screenWidth by dp2px(120).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adBiddingBean.getAdId())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(),SizeUtils.dp2px(adBiddingBean.getBannerHeight()==0? 340:adBiddingBean.getBannerHeight()))
                .build();
        // The loader is built from the current top activity, and the listener below runs once
        // loading ends.
        TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity()).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                listens.onError(i,s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad is used. A null list, an empty list or a null first element is
                // reported as error code 0.
                if(list!=null && !list.isEmpty() && list.get(0)!=null){
                    mTTNativeExpressAd = list.get(0);
                    MediationBaseManager mediationManager = mTTNativeExpressAd.getMediationManager();
                    if (mediationManager != null) {
                        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                        // The eCPM string is parsed as a number and truncated to an int. A null
                        // value, a blank value or a missing mediation manager gives -1. A decimal
                        // string such as "12.5" is truncated to its integer part.
                        if(showEcpm!=null && showEcpm.getEcpm()!=null && !StringUtils.isTrimEmpty(showEcpm.getEcpm()))
                            nativeEcpm=(int) Double.parseDouble(showEcpm.getEcpm().trim());
                        else
                            nativeEcpm=-1;
                    }else
                        nativeEcpm=-1;
                    // Success is reported even when the eCPM is -1, so receivers must treat -1 as
                    // unknown.
                    listens.success(mTTNativeExpressAd,nativeEcpm);
                }else
                    listens.onError(0,"广告数据为空");
            }
        });
    }

    /**
     * Checks run in order: with no loaded ad it reports "null", and with no view from the ad it
     * reports "show null", and nothing is shown in either case.
     */
    public void showAd(Activity activity, ViewGroup group, KhAdLoadListens listens){
        if(mTTNativeExpressAd==null){
            listens.onError(0,"null");
            return;
        }

        final View showView=mTTNativeExpressAd.getExpressAdView();
        if(showView==null){
            listens.onError(0,"show null");
            return;
        }

        // With no container the view goes into a full-screen dialog built from ad_show; with a
        // container the view is only added to it, and this class then fires no close callback.
        if(group ==null){
                FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show) {
                    @Override
                    public void onBind(FullScreenDialog dialog, View v) {

                        FrameLayout adShow=(FrameLayout)v.findViewById(R.id.adShow);
                        close=(ImageView)v.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The close event is reported before the dialog is dismissed.
                                listens.onAdClose(adBiddingBean);
                                dialog.dismiss();
                            }
                        });
                        adShow.addView(showView);
                    }
                });
        }else{
            group.addView(showView);
        }
    }

    /**
     * Builds an exposure-failure reason from the winning entry: its network name from AdvSdkUtil,
     * type 1 when its network id equals KHAdNetWorkEnum.KUAISHOU's id and 2 otherwise, and its
     * price. It then destroys the loaded ad if there is one.
     */
    public void clientBiddingLoser(AdBiddingBean winAdBiddingBean){
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.setAdnName(AdvSdkUtil.ksNetWorkName(winAdBiddingBean.getAdNetWork()));
        reason.setAdnType(winAdBiddingBean.getAdNetWork()== KHAdNetWorkEnum.KUAISHOU.getNewWorkId() ? 1 : 2);
        reason.setWinEcpm(winAdBiddingBean.getPrice());
        if(mTTNativeExpressAd!=null)
            mTTNativeExpressAd.destroy();
    }

    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
    }
}
