/*
 * Loads a YLH interstitial ad, offers its eCPM to client-side bidding, and shows it on request.
 * Callers call showInsertVideoAd first, then showAd, and finally the win or loss report. Load
 * outcomes go to the listener given at load time. Caching, exposure, click and close go to the
 * listener given at show time, and a render failure is sent to both.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.ylh;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.bean.KHAdNetWorkEnum;

import java.util.HashMap;

public class YlhInsertLoad implements UnifiedInterstitialADListener {

    private static final String TAG = "YlhInsertLoad";
    private int price;

    private KhAdLoadListens listens;
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    private AdBiddingBean adBiddingBean;
    /**
     * Show-time listener; it is set only in showAd and is never reset to null.
     */
    private KhAdLoadListens listensBack;

    public YlhInsertLoad() {
    }

    public void showInsertVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.adBiddingBean = adBiddingBean;
        this.listens = listens;
        // Built on the current top activity with this object as listener; the ad then reports back
        // through onADReceive or onNoAD.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(ActivityUtils.getTopActivity(), adBiddingBean.getAdId(), this);
        mUnifiedInterstitialAD.loadAD();
    }


    public void showAd(Activity activity,KhAdLoadListens listens) {
        if (mUnifiedInterstitialAD == null) {
            if (listens != null) {
                listens.onError(0, "null");
            }
            return;
        }

        // A null listener keeps any earlier show listener in place instead of clearing it.
        if (listens != null) {
            listensBack = listens;
        }

        // Shows the loaded interstitial; later events come back through this object's callbacks.
        mUnifiedInterstitialAD.show();

    }

    public void clientBiddingWin(AdBiddingBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        // Reports a win with this ad's eCPM as the expected cost and the bean's price as the
        // highest losing bid.
        map.put("expectCostPrice", mUnifiedInterstitialAD.getECPM());
        map.put("highestLossPrice", bean.getPrice());
        mUnifiedInterstitialAD.sendWinNotification(map);
    }

    public void clientBiddingLoser(AdBiddingBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("winPrice", bean.getPrice());
        // For example, a winning bean from YLH gives lossReason 1, and a bean from any other
        // network gives 2, with that network's id as adnId.
        map.put("lossReason", bean.getAdNetWork() == KHAdNetWorkEnum.YLH.getNewWorkId() ? 1 : 2);
        map.put("adnId", bean.getAdNetWork());
        mUnifiedInterstitialAD.sendLossNotification(map);

    }

    /**
     * 插屏广告加载完成回调
     */
    @Override
    public void onADReceive() {
        // Guards against a receive callback with no ad object, which is reported as error 10000
        // instead of a price.
        if (mUnifiedInterstitialAD == null) {
            if (listens != null) {
                listens.onError(10000, "返回成功 未获取到填充数据");
            }

        } else {
            if (listens != null) {
                listens.success(mUnifiedInterstitialAD, mUnifiedInterstitialAD.getECPM());
            }
        }
    }

    /**
     * 当视频加载完成时的回调
     */
    @Override
    public void onVideoCached() {
        // Video caching is reported to the show-time listener, so it is only heard once showAd has
        // run.
        if (listensBack != null) {
            listensBack.onAdCached();
        }
    }

    /**
     * 广告加载失败的回调
     */
    @Override
    public void onNoAD(AdError adError) {
        // Unlike the banner and native loaders, a no-fill here reaches only the load-time
        // listener.
        if (listens != null) {
            listens.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    /**
     * 广告曝光后的回调
     */
    @Override
    public void onADExposure() {
        if (listensBack != null) {
            listensBack.onAdExposed();
        }
    }

    /**
     * 广告点击的回调
     */
    @Override
    public void onADClicked() {
        if (listensBack != null) {
            listensBack.onAdClick();
        }
    }

    /**
     * 广告关闭后的回调
     */
    @Override
    public void onADClosed() {
        if (listensBack != null) {
            // The bean saved at load time goes with the close, so the caller can tell which bid
            // was closed.
            listensBack.onAdClose(adBiddingBean);
        }

    }

    /**
     * 广告点击以后，弹出了全屏广告页
     */
    @Override
    public void onADOpened() {

    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
        // Rendering can fail before or after showAd, so both listeners are told.
        if (listens != null) {
            listens.onError(0, "onAdCacheFailed");
        }

        if (listensBack != null) {
            listensBack.onError(0, "onAdCacheFailed");
        }
    }

    @Override
    public void onADLeftApplication() {

    }

}
