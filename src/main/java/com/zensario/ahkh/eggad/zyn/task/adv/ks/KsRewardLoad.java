/*
 * Loads one rewarded video ad with the user's id attached for the server-side reward callback,
 * then plays it on an activity and forwards its events to KhAdLoadListens. showRewardVideoAd
 * stores the ad and the bidding bean, and showAd, clientBiddingWin and clientBiddingLoser all use
 * them afterwards. Show is signalled when playback starts, and close is signalled when the ad page
 * is dismissed.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class KsRewardLoad {


    private static final String TAG =KsRewardLoad.class.getSimpleName()+":";

    /**
     * Ad from the last successful load; it is null before one arrives, and showAd then reports
     * error code 0.
     */
    private KsRewardVideoAd mKsRewardVideoAd;

    /**
     * Bean from the last load, returned to the caller through onAdClose on page dismiss.
     */
    private  AdBiddingBean adBiddingBean;

    public void showRewardVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG+"showRewardVideoAd");

        // The ad id must parse as a long; otherwise NumberFormatException is thrown before the
        // request is made.
        KsScene.Builder builder = AdvSdkUtil.createKSSceneBuilder(Long.parseLong(adBiddingBean.getAdId()));
        //服务端回调扩展参数
        Map<String, String> rewardMap = new HashMap<>();
        // Both the thirdUserId and extraData entries carry the bean's user id. The map is handed
        // to the scene as reward callback extra data.
        rewardMap.put("thirdUserId", adBiddingBean.getUserId());
        rewardMap.put("extraData", adBiddingBean.getUserId());
        builder.rewardCallbackExtraData(rewardMap);
        KsScene scene = builder.build();
        //以下为KsRewardVideoAd对象初始化方法
        //加载激励视频
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                listens.onError(i,s);
            }

            // This callback is left empty, so the ad is stored and reported only from
            // onRewardVideoResult.
            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                // Only the first ad is kept. A null or empty list, or a null first entry, is
                // reported with code 10000.
                if (list != null && !list.isEmpty()&&list.get(0)!=null) {
                    mKsRewardVideoAd = list.get(0);
                    listens.success(list.get(0),list.get(0).getECPM());
                } else {
                    listens.onError(10000,"返回成功 未获取到填充数据");
                }
            }
        });
    }

    public void showAd(Activity activity, KhAdLoadListens listens) {
        if (mKsRewardVideoAd==null){
            listens.onError(0,"null");
            return;
        }
        mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listens.onAdClick();
            }

            @Override
            public void onPageDismiss() {
                //页面关闭
                listens.onAdClose(adBiddingBean);
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                // The first int becomes the error code and the second becomes the message. For
                // example, (2, 5) reaches listens as onError(2, "5").
                listens.onError(i,""+i1);
            }

            @Override
            public void onVideoPlayEnd() {
                listens.onAdPlayCompletion();
            }

            // Skipping to the end is reported as onAdSkip; the long argument is not passed on.
            @Override
            public void onVideoSkipToEnd(long l) {
                listens.onAdSkip();
            }

            @Override
            public void onVideoPlayStart() {
                // onAdShow is reported at video playback start, because this listener has no
                // separate show callback wired.
                listens.onAdShow();
            }

            @Override
            public void onRewardVerify() {
                // Only this no-argument verify reaches listens; the map form, the extra reward and
                // the step verify callbacks are ignored.
                listens.onAdRewardVerify();
            }

            @Override
            public void onRewardVerify(Map<String, Object> map) {

            }

            @Override
            public void onExtraRewardVerify(int i) {

            }

            @Override
            public void onRewardStepVerify(int i, int i1) {

            }
        });

        // Default play settings from an empty builder. The listener is already set above, before
        // showRewardVideoAd opens the ad.
        KsVideoPlayConfig videoConfig = new KsVideoPlayConfig.Builder()
                .build();
        mKsRewardVideoAd.showRewardVideoAd(activity, videoConfig);
    }

    //竞胜上报
    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
        // Reports a won bid by passing the ad's eCPM and the bean's price to setBidEcpm.
        mKsRewardVideoAd.setBidEcpm(mKsRewardVideoAd.getECPM(),adBiddingBean.getPrice());
    }

    //竞输上报
    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.setAdnName(AdvSdkUtil.ksNetWorkName(adBiddingBean.getAdNetWork()));
        // adnType is 1 when the bean's network id equals the KUAISHOU id, and 2 for any other. The
        // winning price is attached before reportAdExposureFailed is called.
        adExposureFailedReason.setAdnType(adBiddingBean.getAdNetWork()== KHAdNetWorkEnum.KUAISHOU.getNewWorkId()?1:2);
        adExposureFailedReason.setWinEcpm(adBiddingBean.getPrice());
        mKsRewardVideoAd.reportAdExposureFailed(2,adExposureFailedReason);
    }
}
