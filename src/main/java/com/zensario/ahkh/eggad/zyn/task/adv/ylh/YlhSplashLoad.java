/*
 * Wraps the ad SDK's full-screen splash ad for one bidding slot, in the same load, bid-report,
 * show order as the rewarded wrapper. showSplashVideoAd creates the SplashAD on the top activity
 * and fetches it, and onADLoaded or onNoAD report back to listens. showAd then adds a full-size
 * RelativeLayout over the given activity's content and shows the ad inside it. delView removes
 * that container when the ad is dismissed or fails. The listensBack set by showAd receives click,
 * exposure, close and error events.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.ylh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.czhj.sdk.common.ClientMetadata;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import java.util.HashMap;

import timber.log.Timber;

public class YlhSplashLoad implements SplashADListener {


    private static final String TAG = YlhSplashLoad.class.getSimpleName() + ":";

    private KhAdLoadListens listens;
    private KhAdLoadListens listensBack;
    private ViewGroup view;
    private SplashAD mSplashAD;
    private AdBiddingBean adBiddingBean;


    public YlhSplashLoad() {
    }


    public void showSplashVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        this.listens = listens;
        Timber.d(TAG + "showSplashVideoAd");
        // Only fetches; nothing appears until showAd supplies a container.
        mSplashAD = new SplashAD(ActivityUtils.getTopActivity(), adBiddingBean.getAdId(), this);
        mSplashAD.fetchFullScreenAdOnly();
    }


    public void showAd(Activity activity, KhAdLoadListens listensBack) {

        Timber.d("酷幻任务执行 :Splash showAd");
        if (mSplashAD == null) {
            if (listensBack != null) {
                listensBack.onError(0, "null");
            }
            return;
        }
        // A fresh container laid over the activity's content at full size, given a generated view
        // id.
        view = new RelativeLayout(activity);
        view.setVisibility(View.VISIBLE);
        view.setId(ClientMetadata.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        activity.addContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Stored only when non-null, so a later showAd with null keeps the earlier listener.
        if (listensBack != null) {
            this.listensBack = listensBack;
        }

        mSplashAD.showFullScreenAd(view);
    }


    /**
     * 竞胜上报
     */
    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
        HashMap<String, Object> map = new HashMap<>();
        // Own eCPM goes as the expected cost, the passed bean's price as the highest losing price.
        map.put("expectCostPrice", mSplashAD.getECPM());
        map.put("highestLossPrice", adBiddingBean.getPrice());
        mSplashAD.sendWinNotification(map);
    }

    /**
     * 竞败上报
     */
    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("winPrice", adBiddingBean.getPrice());
        // Reason 1 when the passed bean's network id equals YLH's id 3, otherwise 2.
        map.put("lossReason", adBiddingBean.getAdNetWork() == KHAdNetWorkEnum.YLH.getNewWorkId() ? 1 : 2);
        map.put("adnId", adBiddingBean.getAdNetWork());
        mSplashAD.sendLossNotification(map);
    }

    /**
     * Detaches the container from its parent. Calling it again does nothing, because a detached
     * view has no parent.
     */
    private void delView() {
        if (view != null) {
            if (view.getParent() != null) {
                ViewGroup vp = (ViewGroup) view.getParent();
                vp.removeView(view);
            }
        }
    }


    @Override
    public void onNoAD(AdError adError) {
        Timber.d("酷幻任务执行 :onAdShowError :" + adError.getErrorCode() + adError.getErrorMsg());
        // The overlay is removed before listeners are told, so a failed splash leaves no empty
        // layer. listens is called without a check and must already be set by showSplashVideoAd.
        delView();
        listens.onError(adError.getErrorCode(), adError.getErrorMsg());
        if (listensBack != null) {
            listensBack.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {
        if (listensBack != null) {
            listensBack.onAdClick();
        }
    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADDismissed() {
        // Removes the overlay when the splash ends, then tells only listensBack, passing the bean
        // from load time.
        delView();
        if (listensBack != null) {
            listensBack.onAdClose(adBiddingBean);
        }
    }


    @Override
    public void onADExposure() {
        if (listensBack != null) {
            listensBack.onAdExposed();
        }
    }

    @Override
    public void onADLoaded(long l) {
        Timber.d(TAG + "开始数据返回成功 : ");
        if (mSplashAD == null) {
            // listens is called unchecked here, so showSplashVideoAd must have set it.
            listens.onError(10000, "返回成功 未获取到填充数据");
            return;
        }
        listens.success(mSplashAD, mSplashAD.getECPM());
    }

}
