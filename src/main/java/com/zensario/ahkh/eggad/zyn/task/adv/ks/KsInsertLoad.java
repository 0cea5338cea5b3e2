/*
 * Loads one interstitial ad with the KsAdSDK load manager and later shows it full screen on a
 * given activity. showInsertVideoAd must succeed first, because it stores the ad and the bidding
 * bean that showAd and both bidding reports use. Interaction and playback events from the ad are
 * forwarded to the caller's KhAdLoadListens, and closes are reported together with the stored
 * bean.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import java.util.List;

import timber.log.Timber;

public class KsInsertLoad {

    private static final String TAG =KsInsertLoad.class.getSimpleName()+":";


    /**
     * Ad from the last successful load; it is null until one arrives, and showAd reports error
     * code 0 in that case.
     */
    private KsInterstitialAd mKsInterstitialAd;

    /**
     * Bean from the last load request, returned to the caller through onAdClose.
     */
    private  AdBiddingBean adBiddingBean;

    public void showInsertVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {

        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG+"showInsertVideoAd");

        // The ad id must parse as a long; a non-numeric id throws NumberFormatException before
        // loading starts.
        KsScene scene = AdvSdkUtil.createKSSceneBuilder(Long.parseLong(adBiddingBean.getAdId()))
                .build();
        //以下为KsInterstitialAd对象初始化方法
        //加载插屏广告
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                listens.onError(code,msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // Only the first ad is kept. An empty, null or null-headed list is reported with
                // code 10000, unlike the code 0 used by the null check in showAd.
                if (list != null && !list.isEmpty()&&list.get(0)!=null) {
                    mKsInterstitialAd = list.get(0);
                    listens.success(list.get(0),list.get(0).getECPM());
                } else {
                    listens.onError(10000,"返回成功 未获取到填充数据");
                }

            }
        });
    }

    public void showAd(Activity activity, KhAdLoadListens listens) {

        if (mKsInterstitialAd==null){
            listens.onError(0,"null");
            return;
        }

        mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                listens.onAdClick();
            }

            @Override
            public void onAdShow() {
                listens.onAdShow();
            }

            @Override
            public void onAdClosed() {
                listens.onAdClose(adBiddingBean);
            }

            @Override
            public void onPageDismiss() {
            }

            // The SDK's first int becomes the error code and the second becomes the message text.
            // For example, (3, 7) reaches listens as onError(3, "7").
            @Override
            public void onVideoPlayError(int i, int i1) {
                listens.onError(i,""+i1);
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayEnd() {
                listens.onAdPlayCompletion();
            }

            @Override
            public void onSkippedAd() {
                listens.onAdSkip();
            }
        });

        // Default play settings from an empty builder. The listener is set above before
        // showInterstitialAd, so it is in place before the ad opens on the activity.
        KsVideoPlayConfig videoConfig = new KsVideoPlayConfig.Builder()
                .build();
        mKsInterstitialAd.showInterstitialAd(activity, videoConfig);
    }

    //竞胜上报
    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
        // Reports a won bid by passing the ad's eCPM and the bean's price to setBidEcpm.
        mKsInterstitialAd.setBidEcpm(mKsInterstitialAd.getECPM(),adBiddingBean.getPrice());
    }

    //竞输上报
    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.setAdnName(AdvSdkUtil.ksNetWorkName(adBiddingBean.getAdNetWork()));
        // adnType is 1 when the bean's network id equals the KUAISHOU id, and 2 otherwise. The
        // winning price goes to setWinEcpm, and the reason is then passed to
        // reportAdExposureFailed.
        adExposureFailedReason.setAdnType(adBiddingBean.getAdNetWork()== KHAdNetWorkEnum.KUAISHOU.getNewWorkId()?1:2);
        adExposureFailedReason.setWinEcpm(adBiddingBean.getPrice());
        mKsInterstitialAd.reportAdExposureFailed(2,adExposureFailedReason);
    }
}
