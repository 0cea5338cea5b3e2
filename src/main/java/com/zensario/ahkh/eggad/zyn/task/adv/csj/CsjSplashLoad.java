/*
 * Loads a full-screen splash ad with a 3500 ms timeout and reports success only after the SDK has
 * rendered it. The rendered ad and an integer eCPM go to the listener, and the ad is kept for
 * showAd. showAd attaches a listener, then lays the splash view over the activity's content. When
 * the splash closes, delView detaches the view and destroys the mediation manager before the
 * listener hears of completion and close. A lost bid also destroys the manager.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import timber.log.Timber;

public class CsjSplashLoad {
    private static final String TAG = CsjSplashLoad.class.getSimpleName() + ":";
    private CSJSplashAd mCsjSplashScreenAd;
    private AdBiddingBean adBiddingBean;
    /**
     * The splash view added in showAd; delView uses it to find and detach the view from its
     * parent.
     */
    private View view;
    /**
     * Taken from the show eCPM and cut to an int, so "30.4" gives 30; it is -1 when unavailable.
     */
    private int splashEcpm;

    public void showSplashVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG + "showSplashVideoAd");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adBiddingBean.getAdId()) //广告坑位id
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity());
        // Load timeout in milliseconds, passed as the last argument of loadSplashAd.
        int timeout = 3500;
         /* ---- 开屏广告加载 ----- */
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is stored on load success; the ad is kept and reported only in
            // onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Timber.d(TAG + "onError");
                listens.onError(csjAdError.getCode(), csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Timber.d(TAG + "开始数据返回成功 : ");
                if (csjSplashAd == null) {
                    // A render-success callback with a null ad is reported as error 10000.
                    listens.onError(10000, "返回成功 未获取到填充数据");
                } else {
                    mCsjSplashScreenAd = csjSplashAd;
                    MediationBaseManager tMediationNativeManager = csjSplashAd.getMediationManager();
                    if (tMediationNativeManager != null) {
                        MediationAdEcpmInfo bestEcpm = tMediationNativeManager.getShowEcpm();
                        if (bestEcpm!=null && bestEcpm.getEcpm() != null && !StringUtils.isTrimEmpty(bestEcpm.getEcpm())) {
                            splashEcpm = (int) Float.parseFloat(bestEcpm.getEcpm());
                        }else {
                            splashEcpm = -1;
                        }
                    }else{
                        splashEcpm = -1;
                    }
                    listens.success(csjSplashAd,splashEcpm);
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Timber.d(TAG + "onError");
                // Render failure and load failure both forward the SDK's error code and message
                // unchanged.
                listens.onError(csjAdError.getCode(),csjAdError.getMsg());
            }
        }, timeout);
    }

    /**
     * Needs a rendered ad from showSplashVideoAd; otherwise it reports error "null" and adds
     * nothing to the activity.
     */
    public void showAd(Activity activity, KhAdLoadListens listens) {
        Timber.d("酷幻任务执行 :Splash showAd");
        if(mCsjSplashScreenAd==null){
            listens.onError(0,"null");
            return;
        }
        mCsjSplashScreenAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Timber.d("酷幻任务执行 :onSplashAdShow :");
                listens.onAdShow();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                // The view is removed before the listener is told, and completion is reported
                // before close, so a listener that moves on at close sees the splash already gone.
                delView();
                listens.onAdPlayCompletion();
                listens.onAdClose(adBiddingBean);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {

            }
        });
        // The listener is set before the view is attached, so its show callback is not missed;
        // addContentView lays the splash over the existing content at full size.
        view = mCsjSplashScreenAd.getSplashView();
        /* 开屏类广告的展现 */
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * After a lost bid, the mediation manager is destroyed when an ad was loaded; the view is not
     * touched.
     */
    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.setAdnName(AdvSdkUtil.ksNetWorkName(adBiddingBean.getAdNetWork()));
        adExposureFailedReason.setAdnType(adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.KUAISHOU.getNewWorkId() ? 1 : 2);
        adExposureFailedReason.setWinEcpm(adBiddingBean.getPrice());
        if (mCsjSplashScreenAd != null && mCsjSplashScreenAd.getMediationManager() != null) {
            mCsjSplashScreenAd.getMediationManager().destroy();
        }
    }

    /**
     * Acts only while the view is still attached, so a second call finds no parent and neither
     * removes nor destroys anything.
     */
    private void delView(){
        if(view!=null&&view.getParent()!=null){
            ((ViewGroup) view.getParent()).removeView(view);
            if (mCsjSplashScreenAd != null && mCsjSplashScreenAd.getMediationManager() != null) {
                mCsjSplashScreenAd.getMediationManager().destroy();
            }
        }
    }

    /**
     * Winning a bid needs no action here.
     */
    public void clientBiddingWin(AdBiddingBean adBiddingBean) {

    }
}
