/*
 * Loads one feed ad sized to the screen width and the bean's banner height. The ad is then
 * rendered and its view is placed either into a container the caller passes or, when none is
 * given, into a full-screen dialog. showNativeAd stores the ad and the bean, and showAd sets the
 * interaction listener and the play config before calling render. Only on render success is the
 * feed view fetched and attached. Events go to the caller's KhAdLoadListens. The close button
 * exists only in the dialog path and is revealed three seconds after the ad shows.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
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

public class KsNativeLoad implements HandlerAction {
    private static final String TAG =KsNativeLoad.class.getSimpleName()+":";

    /**
     * Ad from the last successful load; it is null until one arrives, and showAd then reports
     * error code 0.
     */
    private KsFeedAd mKsFeedAd;

    /**
     * Close button bound only when the dialog path runs; the delayed reveal checks it for null.
     */
    private ImageView close;

    /**
     * Bean from the last load, passed back through onAdClose when the dialog's close button is
     * clicked.
     */
    private  AdBiddingBean adBiddingBean;

    public void showNativeAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG+"KsNativeLoad");

        KsScene.Builder builder = AdvSdkUtil.createKSSceneBuilder(Long.parseLong(adBiddingBean.getAdId()));
        //设置拉取的广告宽高（像素）
        builder.width(ScreenUtils.getScreenWidth());
        // The bean's banner height is in dp and is converted to pixels to match the pixel width.
        // For example, 100 dp on a density-3 screen becomes 300 px.
        builder.height(SizeUtils.dp2px(adBiddingBean.getBannerHeight()));
        KsScene scene = builder.build();
        //以下为KsFeedAd对象初始化方法
        //加载Feed信息流
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                listens.onError(i,s);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // Only the first ad is used. A null or empty list, or a null first entry, gives
                // error code 0. The ad's eCPM goes to success for bid comparison.
                if (list != null && !list.isEmpty()&&list.get(0)!=null) {
                    mKsFeedAd = list.get(0);
                    listens.success(list.get(0),list.get(0).getECPM());
                }else {
                    listens.onError(0,"广告数据为空");
                }
            }
        });
    }

    public void showAd(Activity activity, ViewGroup adView, KhAdLoadListens listens) {

        if (mKsFeedAd==null){
            listens.onError(0,"null");
            return;
        }

        //广告交互的一些回调
        mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                listens.onAdClick();
            }

            @Override
            public void onAdShow() {
                // Reveals the close button after 3000 ms. The null check covers the container
                // path, where this class binds no close button.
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
            public void onDislikeClicked() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        //设置视频播放配置
        mKsFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().build());
        // The feed view is fetched and attached only inside the render success callback. A render
        // failure passes the SDK's code and message straight to onError.
        mKsFeedAd.render(new KsFeedAd.AdRenderListener() {
            @Override
            public void onAdRenderSuccess(View view) {

                // getFeedView is called instead of using the view handed to this callback; a null
                // result stops with the error "show null".
                View feedView = mKsFeedAd.getFeedView(activity);
                if (feedView==null){
                    listens.onError(0,"show null");
                    return;
                }
                // A null adView selects the full-screen dialog. Otherwise the view is added to the
                // caller's container, and in that case this class wires no close button and no
                // onAdClose call.
                if (adView==null){
                    FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.ad_show) {
                        @Override
                        public void onBind(FullScreenDialog dialog, View v) {
                            FrameLayout adShow = (FrameLayout) v.findViewById(R.id.adShow);

                            // Stored in the field so the runnable queued in onAdShow can find it.
                            // A click reports the close with the stored bean, then dismisses the
                            // dialog.
                            close = (ImageView) v.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listens.onAdClose(adBiddingBean);
                                    dialog.dismiss();
                                }
                            });
                            adShow.addView(feedView);
                        }
                    });
                }else {
                    adView.addView(feedView);
                }
            }

            @Override
            public void onAdRenderFailed(int code, String msg) {
                listens.onError(code,msg);
            }
        });
    }

    //竞胜上报
    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
        // Reports a won bid by passing the ad's eCPM and the bean's price to setBidEcpm.
        mKsFeedAd.setBidEcpm(mKsFeedAd.getECPM(),adBiddingBean.getPrice());
    }

    //竞输上报
    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.setAdnName(AdvSdkUtil.ksNetWorkName(adBiddingBean.getAdNetWork()));
        // adnType is 1 when the bean's network equals the KUAISHOU id, and 2 for any other. The
        // winning price is set before reportAdExposureFailed is called.
        adExposureFailedReason.setAdnType(adBiddingBean.getAdNetWork()== KHAdNetWorkEnum.KUAISHOU.getNewWorkId()?1:2);
        adExposureFailedReason.setWinEcpm(adBiddingBean.getPrice());
        mKsFeedAd.reportAdExposureFailed(2,adExposureFailedReason);
    }
}
