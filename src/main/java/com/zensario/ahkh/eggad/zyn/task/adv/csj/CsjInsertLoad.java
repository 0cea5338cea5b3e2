/*
 * Loads a vertical full-screen video ad used as an interstitial, reads its reported eCPM, and
 * passes both to the listener. showAd maps the ad's interaction events onto KhAdLoadListens and
 * then shows the ad in the given activity. The loaded ad sits in a field that load, show, close
 * and clientBiddingLoser share, so a successful load must come before showAd. Closing the ad and
 * losing a bid both destroy it through its mediation manager when that manager exists.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.csj;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import timber.log.Timber;

public class CsjInsertLoad {

    private final static String TAG = CsjInsertLoad.class.getSimpleName()+":";

    /**
     * Entry from the latest load, passed back to onAdClose when the video is closed.
     */
    private AdBiddingBean adBiddingBean;
    /**
     * Set only when the load callback receives a non-null ad; while it is null, showAd reports
     * "null".
     */
    private TTFullScreenVideoAd mCsjInterstitialAd;
    /**
     * Reported eCPM of the loaded ad, or -1 if it is unknown.
     */
    private int insertEcpm;

    /**
     * Loads asynchronously; the result comes only through listens.success or listens.onError.
     */
    public void showInsertVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens){
        this.adBiddingBean=adBiddingBean;

        Timber.d(TAG+"showInsertVideoAd");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adBiddingBean.getAdId())
                .setOrientation(1) // vertical
                .build();
        // The loader is built from the current top activity, and the callbacks below run when
        // loading ends.
        TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity()).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                listens.onError(i,s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A load that succeeds but returns no ad is reported with error code 10000.
                if(ttFullScreenVideoAd==null){
                    listens.onError(10000,"返回成功 未获取到填充数据");
                }else {
                    mCsjInterstitialAd=ttFullScreenVideoAd;
                    MediationBaseManager mediationManager = mCsjInterstitialAd.getMediationManager();
                    if (mediationManager != null) {
                        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                        // eCPM becomes -1 if the mediation manager, the info object or the string
                        // is absent or blank. A decimal string is truncated to an int.
                        if(showEcpm!=null && showEcpm.getEcpm()!=null && !StringUtils.isTrimEmpty(showEcpm.getEcpm()))
                            insertEcpm=(int) Double.parseDouble(showEcpm.getEcpm());
                        else
                            insertEcpm=-1;
                    }else
                        insertEcpm=-1;
                    // Success is reported even when the eCPM is -1, so receivers must treat -1 as
                    // unknown.
                    listens.success(mCsjInterstitialAd,insertEcpm);
                }
            }

            // Both caching callbacks do nothing, because readiness is reported at load time, not
            // after caching.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * With no loaded ad it reports "null" and returns; otherwise it wires the events and starts
     * the show in the given activity.
     */
    public void showAd(Activity activity, KhAdLoadListens listens){
        if(mCsjInterstitialAd==null){
            listens.onError(0,"null");
            return;
        }

        // The listener is set before showFullScreenVideoAd is called, so the events of this
        // showing reach listens.
        mCsjInterstitialAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                listens.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listens.onAdClick();
            }

            @Override
            public void onAdClose() {
                // Reports the close with the saved entry first, then destroys the ad through its
                // mediation manager when both exist.
                listens.onAdClose(adBiddingBean);
                if(mCsjInterstitialAd!=null && mCsjInterstitialAd.getMediationManager()!=null)
                    mCsjInterstitialAd.getMediationManager().destroy();
            }

            @Override
            public void onVideoComplete() {
                // Reports that playback finished; a skipped video reports onAdSkip instead.
                listens.onAdPlayCompletion();
            }

            @Override
            public void onSkippedVideo() {
                listens.onAdSkip();
            }
        });

        mCsjInterstitialAd.showFullScreenVideoAd(activity);
    }

    /**
     * Builds an exposure-failure reason from the winner: its network name from AdvSdkUtil, type 1
     * for the KHAdNetWorkEnum.KUAISHOU id and 2 otherwise, and its price. It then destroys the
     * loaded ad through its mediation manager when one exists.
     */
    public void clientBiddingLoser(AdBiddingBean winAdBiddingBean){
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.setAdnName(AdvSdkUtil.ksNetWorkName(winAdBiddingBean.getAdNetWork()));
        reason.setAdnType(winAdBiddingBean.getAdNetWork()== KHAdNetWorkEnum.KUAISHOU.getNewWorkId() ? 1 : 2);
        reason.setWinEcpm(winAdBiddingBean.getPrice());
        if(mCsjInterstitialAd!=null && mCsjInterstitialAd.getMediationManager()!=null)
            mCsjInterstitialAd.getMediationManager().destroy();
    }

    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
    }
}
