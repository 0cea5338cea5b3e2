/*
 * Loads one draw-style video ad through the KsAdSDK load manager and keeps the first result for
 * later display. The ad is then shown inside a full-screen dialog built from the ad_show layout.
 * showDrawNativeAd must succeed first, because it stores the ad in mKsDrawAd and the bidding bean,
 * and showAd, clientBiddingWin and clientBiddingLoser all act on that stored ad. Load results,
 * clicks, shows, playback end, errors and closes are forwarded to the caller's KhAdLoadListens.
 * The close button field is shared between the dialog binding and the show callback, which reveals
 * it three seconds after the ad is shown.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.ks;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zensario.ahkh.R;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import java.util.List;

import timber.log.Timber;

public class KsDrawNativeLoad implements HandlerAction {

    private static final String TAG =KsDrawNativeLoad.class.getSimpleName()+":";

    /**
     * Ad kept from the last successful load; null until one arrives, in which case showAd reports
     * error code 0 and displays nothing.
     */
    private KsDrawAd mKsDrawAd;

    /**
     * Close button found when the dialog is bound; it is null before that, so the delayed reveal
     * checks it first.
     */
    private ImageView close;

    /**
     * Bean from the last load request, handed back through onAdClose when the user closes the
     * dialog.
     */
    private  AdBiddingBean adBiddingBean;

    public void showDrawNativeAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG+"KsDrawNativeLoad");

        // The bean's ad id is a string that must parse as a long; otherwise Long.parseLong throws
        // NumberFormatException before any request is sent.
        KsScene scene = AdvSdkUtil.createKSSceneBuilder(Long.parseLong(adBiddingBean.getAdId()))
                .build();
        //以下为KsDrawAd对象初始化方法
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String s) {
                listens.onError(i,s);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                // Only the first ad in the list is used. A null or empty list, or a null first
                // entry, is reported as error code 0. The ad's eCPM is passed to success so the
                // caller can compare bids.
                if (list != null && !list.isEmpty()&&list.get(0)!=null) {
                    mKsDrawAd = list.get(0);
                    listens.success(list.get(0),list.get(0).getECPM());
                }else {
                    listens.onError(0,"广告数据为空");
                }
            }
        });
    }

    public void showAd(Activity activity, KhAdLoadListens listens) {
        if (mKsDrawAd==null){
            listens.onError(0,"null");
            return;
        }
        mKsDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                listens.onAdClick();
            }

            @Override
            public void onAdShow() {

                // The close button appears 3000 ms after the ad is shown, so the user cannot
                // dismiss the dialog earlier; postDelayed comes from HandlerAction.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (close!=null){
                            close.setVisibility(View.VISIBLE);
                        }
                    }
                }, 3000L);

                listens.onAdShow();
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayPause() {
            }

            @Override
            public void onVideoPlayEnd() {
                listens.onAdPlayCompletion();
            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayError() {
                listens.onError(0,"广告视频播放出错");
            }
        });


        // A null view from getDrawView ends the call with the error "show null", and no dialog is
        // opened.
        View drawVideoView = mKsDrawAd.getDrawView(activity);
        if (drawVideoView==null){
            listens.onError(0,"show null");
            return;
        }
        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                FrameLayout adShow = (FrameLayout) v.findViewById(R.id.adShow);

                // Assigned here so the runnable queued in onAdShow can make it visible. A click
                // reports the close with the stored bean and then dismisses the dialog.
                close = (ImageView) v.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       listens.onAdClose(adBiddingBean);
                        dialog.dismiss();
                    }
                });
                adShow.addView(drawVideoView);
            }
        });
    }

    //竞胜上报
    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
        // Reports a won bid by passing the ad's own eCPM together with the bean's price to
        // setBidEcpm.
        mKsDrawAd.setBidEcpm(mKsDrawAd.getECPM(),adBiddingBean.getPrice());
    }

    //竞输上报
    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        // Reports a lost bid with the winning price and the winner's network. adnType is 1 when
        // the bean's network equals the KUAISHOU network id, and 2 for any other network.
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.setAdnName(AdvSdkUtil.ksNetWorkName(adBiddingBean.getAdNetWork()));
        adExposureFailedReason.setAdnType(adBiddingBean.getAdNetWork()== KHAdNetWorkEnum.KUAISHOU.getNewWorkId()?1:2);
        adExposureFailedReason.setWinEcpm(adBiddingBean.getPrice());
        mKsDrawAd.reportAdExposureFailed(2,adExposureFailedReason);
    }

}
