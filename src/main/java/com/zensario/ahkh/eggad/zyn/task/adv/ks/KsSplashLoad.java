/*
 * Loads a Kuaishou splash ad for a bidding slot, shows it full screen over an activity, and
 * reports the auction outcome back to the SDK. showSplashVideoAd must run first: its success
 * callback stores the ad in mKsSplashScreenAd, which showAd, clientBiddingWin and
 * clientBiddingLoser all read. showAd attaches the ad's view to the activity content. The end,
 * skip and show-error callbacks detach that view through delView before they notify the listener.
 * The bidding bean saved at load time is passed back in each onAdClose call.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import timber.log.Timber;

public class KsSplashLoad {
    private static final String TAG = KsSplashLoad.class.getSimpleName()+":" ;
    /**
     * Set only when a load returns a non-null ad; until then showAd reports error 0 and returns.
     */
    private KsSplashScreenAd mKsSplashScreenAd;

    private AdBiddingBean adBiddingBean  ;
    /**
     * The full-screen view added by showAd, kept so delView can detach it later.
     */
    private View view ;

    public void showSplashVideoAd(AdBiddingBean biddingBean , KhAdLoadListens listens) {
        adBiddingBean = biddingBean ;
         Timber.d(TAG+ "showSplashVideoAd" );
        // The ad id must be a decimal integer string; anything else makes parseLong throw before
        // any request is made.
        long posId = Long.parseLong(biddingBean.getAdId()); //这里为填写为您在联盟平台上获取到的posId
        KsScene scene = AdvSdkUtil.createKSSceneBuilder(posId)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Timber.d(TAG+ "onError"  );
                listens.onError(code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Timber.d(TAG+ "开屏广告广告填充 : " +adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(final KsSplashScreenAd splashScreenAd) {
                Timber.d(TAG+ "开始数据返回成功 : "  );
                // A null ad is turned into error 10000 rather than being passed to success.
                if (splashScreenAd == null) {
                    listens.onError(10000,"返回成功 未获取到填充数据");
                }else {
                    mKsSplashScreenAd = splashScreenAd ;
                    // The ad's own eCPM is handed to success together with the ad.
                    listens.success(splashScreenAd, splashScreenAd.getECPM());
                }
            }

        });
    }

    public void showAd(Activity activity, KhAdLoadListens listens) {
        Timber.d("星云任务执行 :Splash showAd" );
        if(mKsSplashScreenAd==null){
            listens.onError(0,"null");
            return;
        }
         view = mKsSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listens.onAdClick();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                 Timber.d("星云任务执行 :onAdShowError :" +code +msg );
                delView();
                listens.onError(code, msg);
            }

            @Override
            public void onAdShowEnd() {
                delView();
                listens.onAdPlayCompletion();
                listens.onAdClose(adBiddingBean);
            }

            @Override
            public void onAdShowStart() {
                 Timber.d("星云任务执行 :onAdShowStart :"  );
                listens.onAdShow();
            }

            @Override
            public void onSkippedAd() {
                delView();
                listens.onAdSkip();
                listens.onAdClose(adBiddingBean);
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        // View的宽高可设置为MATCH_PARENT
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
       // addContentView lays the view over the activity's existing layout rather than replacing
       // it, which is why delView later removes it from its parent.
       activity. addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
       // Reports the win with this ad's eCPM and the bean's price, and relies on a prior
       // successful load.
       mKsSplashScreenAd. setBidEcpm(mKsSplashScreenAd.getECPM(), adBiddingBean.getPrice());
    }

    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.setAdnName(AdvSdkUtil.ksNetWorkName(adBiddingBean.getAdNetWork()));
        // Adn type 1 marks a winner on the Kuaishou network itself, and 2 marks any other network.
        int type = adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.KUAISHOU.getNewWorkId() ? 1 : 2 ;
        failedReason.setAdnType(type);
        failedReason.setWinEcpm(adBiddingBean.getPrice());
       // 上报快手SDK二价及错误码
        mKsSplashScreenAd.reportAdExposureFailed(2, failedReason);
    }
    private void delView(){
        // Because of the parent check, a repeated call or a call made before the view is attached
        // does nothing.
        if(view !=null&& view.getParent()!=null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }
}
