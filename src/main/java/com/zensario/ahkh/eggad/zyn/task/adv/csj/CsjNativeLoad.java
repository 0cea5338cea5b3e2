/*
 * Loads a single feed ad through the ad SDK's mediation layer and shows it later as an express
 * (SDK-rendered) view. showNativeAd must succeed before showAd, because showAd reads the ad stored
 * in mTTFeedAd. The load reports the ad and an integer eCPM through the listener. On render
 * success, showAd places the ad view in the caller's container, or in a full-screen dialog whose
 * close button appears three seconds after the ad shows. clientBiddingLoser destroys the stored
 * ad.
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
import com.bytedance.sdk.openadsdk.TTFeedAd;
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

public class CsjNativeLoad implements HandlerAction {
    private static final String TAG = CsjNativeLoad.class.getSimpleName() + ":";

    /**
     * eCPM from the mediation manager's show eCPM, cut to an int, so "12.75" becomes 12; it is -1
     * when there is no manager or the eCPM string is null or blank.
     */
    private int nativeEcpm;

    private AdBiddingBean adBiddingBean;
    private TTFeedAd mTTFeedAd;

    /**
     * Bound only in the full-screen dialog path, so it stays null when the ad goes into a
     * caller-supplied container, and the delayed reveal then does nothing.
     */
    private ImageView close;

    /**
     * Keeps the bidding bean so the dialog's close handler can hand it back through onAdClose; any
     * load error is forwarded with the SDK's code and message.
     */
    public void showNativeAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG + "KsNativeLoad");



        // The requested height falls back to 340 dp when bannerHeight is 0; for example, 340 dp at
        // density 3.0 asks for 1020 px.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adBiddingBean.getAdId()) //广告坑位id
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(adBiddingBean.getBannerHeight()==0?340:adBiddingBean.getBannerHeight()))
                .setAdCount(1)
                .build();

        TTAdNative nativeAd=TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity());
        nativeAd.loadFeedAd(adSlot, new TTAdNative.FeedAdListener(){
            @Override
            public void onError(int i, String s) {
                listens.onError(i, s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // One ad is requested, so only the first element is used; an empty list or a null
                // first element is reported as error code 0.
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    mTTFeedAd=list.get(0);
                    MediationBaseManager tMediationNativeManager = mTTFeedAd.getMediationManager();
                    if (tMediationNativeManager != null) {
                        MediationAdEcpmInfo bestEcpm = tMediationNativeManager.getShowEcpm();
                        if (bestEcpm!=null&&bestEcpm.getEcpm()!=null&&!StringUtils.isTrimEmpty(bestEcpm.getEcpm())) {
                            nativeEcpm= (int) Float.parseFloat(bestEcpm.getEcpm());
                        }else {
                            nativeEcpm=-1;
                        }
                    }else{
                        nativeEcpm=-1;
                    }
                    // Success is reported even when the eCPM is -1, so the listener must treat -1
                    // as an unknown price.
                    listens.success(mTTFeedAd,nativeEcpm);
                } else {
                    listens.onError(0, "广告数据为空");
                }
            }
        });

    }

    /**
     * Needs a completed showNativeAd, or it reports error "null" at once; a null adView selects
     * the full-screen dialog path.
     */
    public void showAd(Activity activity, ViewGroup adView, KhAdLoadListens listens) {
        if(mTTFeedAd==null){
            listens.onError(0,"null");
            return;
        }
        mTTFeedAd.uploadDislikeEvent("mediation_dislike_event");
        MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
        if (mediationManager != null) {
            // Only express ads are handled; a non-express ad or a missing mediation manager ends
            // in an error and nothing is shown.
            if (mediationManager.isExpress()) {
                mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        listens.onError(i,s);
                    }

                    @Override
                    public void onAdClick() {
                        listens.onAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        // show the close button a few seconds after the ad appears
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(close!=null){
                                    close.setVisibility(View.VISIBLE);
                                }
                            }
                        },3000);

                        listens.onAdShow();
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1, boolean b) {
                        // The view to attach comes from the ad itself, not from the view passed to
                        // this callback; if it is null, the show fails with "show null".
                        View showView =mTTFeedAd.getAdView();
                        if(showView==null){
                            listens.onError(0,"show null");
                            return;
                        }
                        if (adView == null) {
                            FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show) {
                                @Override
                                public void onBind(FullScreenDialog dialog, View v) {
                                    FrameLayout adShow=v.findViewById(R.id.adShow);
                                    close=v.findViewById(R.id.close);
                                    close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Reports the close before destroying the ad, so the
                                            // listener runs while the ad object is still intact.
                                            listens.onAdClose(adBiddingBean);
                                            if(mTTFeedAd!=null){
                                                mTTFeedAd.destroy();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    adShow.addView(showView);
                                }
                            });
                        } else {
                            // In the container path no close button or destroy is wired, so
                            // removing the view and releasing the ad is left to the caller.
                            adView.addView(showView);
                        }


                    }
                });
                // The render listener is set before render() so that render results and show
                // events reach it.
                mTTFeedAd.render();
            } else {
                listens.onError(0,"null Express");
            }
        }else{
            listens.onError(0,"null manager");
        }
    }

    /**
     * Destroys the loaded feed ad after a lost bid, so a later showAd on it cannot display it.
     */
    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.setAdnName(AdvSdkUtil.ksNetWorkName(adBiddingBean.getAdNetWork()));
        adExposureFailedReason.setAdnType(adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.KUAISHOU.getNewWorkId() ? 1 : 2);
        adExposureFailedReason.setWinEcpm(adBiddingBean.getPrice());
        if(mTTFeedAd!=null){
            mTTFeedAd.destroy();
        }
    }

    /**
     * Winning a bid needs no action here.
     */
    public void clientBiddingWin(AdBiddingBean adBiddingBean) {

    }
}
