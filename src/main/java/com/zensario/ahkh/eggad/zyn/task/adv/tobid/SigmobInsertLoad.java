/*
 * Loads a Sigmob interstitial ad for a bidding slot, reports the auction result, and shows the ad
 * on demand. Loading registers this object as the ad's listener, so SDK callbacks arrive here.
 * Load results go to the listener given at load time, while exposure, click and close go to the
 * one given to showAd, and show errors reach both. The preload-success callback turns the ad's
 * eCPM string into the integer price passed to success. The ad is destroyed after it closes or
 * after a lost bid is reported.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.tobid;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;

import java.util.HashMap;
import java.util.Map;

public class SigmobInsertLoad implements WindNewInterstitialAdListener {
    private static final String TAG = "SigmobInsertLoad";
    private WindNewInterstitialAd insertAd;
    private AdBiddingBean adBiddingBean  ;
    /**
     * Integer price from the last preload: the truncated eCPM, or a negative marker when the eCPM
     * is missing or blank.
     */
    private int price ;
    private RelativeLayout view ;
    /**
     * listens receives load-stage events; listensBack receives display-stage events and stays null
     * until showAd gets a non-null listener.
     */
    private KhAdLoadListens listens ,listensBack;


    public void showSplashVideoAd(AdBiddingBean biddingBean , KhAdLoadListens mlistens) {
        listens = mlistens;
        adBiddingBean = biddingBean ;
        final Map<String, Object> options = new HashMap<>();
        options.put("user_id", biddingBean.getUserId());
        // The user id is sent both as a request argument and inside the options map.
        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(biddingBean.getAdId(), biddingBean.getUserId(), options);
        insertAd = new WindNewInterstitialAd(request);
        insertAd.setWindNewInterstitialAdListener(this);
        // Results arrive asynchronously through the callbacks below, not from this call.
        insertAd.loadAd();
    }

    public void showAd(Activity activity, KhAdLoadListens mlistens) {
        // Showing needs a loaded, ready ad; otherwise the given listener gets error 0.
        if (insertAd != null && insertAd.isReady()) {
            if(mlistens!=null){
                // A null listener leaves any earlier listensBack in place.
                listensBack = mlistens;
            }
            final HashMap<String, String> options = new HashMap<>();
            options.put("scene_id", "567");
            options.put("scene_desc", "转盘抽奖");
            insertAd.show(options);

        } else {
            mlistens.onError(0, "null");
        }
    }

    public void clientBiddingWin(AdBiddingBean adBiddingBean) {
        String ecpm = "0";
        // A missing or blank eCPM is reported as the string "0".
        if(insertAd.getEcpm() != null && !StringUtils.isTrimEmpty(insertAd.getEcpm())) ecpm = insertAd.getEcpm();
        // 填写胜出广告价格等信息
         Map<String, Object> options = new HashMap<>();
        options.put("AUCTION_PRICE", ecpm);  //【必传】竞胜的竞价单位：CNY/分
        options.put("HIGHEST_LOSS_PRICE", adBiddingBean.getPrice());  //【必传】同这个广告竞争且失败 SDK 平台的最高出价,不包括自己 单位：CNY/分 如果没有，可以填写0
        options.put("CURRENCY", "CNY");
       insertAd. sendWinNotificationWithInfo(options);
    }

    public void clientBiddingLoser(AdBiddingBean adBiddingBean) {
        final Map<String, Object> options = new HashMap<>();
        options.put("AUCTION_PRICE", adBiddingBean.getPrice());   //【必传】竞胜的竞价单位：CNY/分
        options.put("CURRENCY", "CNY");
        /**竞败的具体原因：
         *
         *  LOSS_REASON_LOW_PRICE: 竞胜价格低于当前竞败的出价
         *  LOSS_REASON_NOT_SUPPORT_DEAL,  不支持该交易类型
         *  LOSS_REASON_NOT_MEET_SELLER_REG,不满足卖方法规
         *  LOSS_REASON_NOT_MEET_ADSOURCE_REQ,广告内容不符合DSP的投放要求
         *  LOSS_REASON_OTHER,//其他需要报出的原因
         **/
        options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());   //【必传】竞败原因
        // ADN_ID carries the winning network, mapped from the bean's network by AdvSdkUtil.
        options.put("ADN_ID", AdvSdkUtil.SigmobNetWorkId(adBiddingBean.getAdNetWork()));
        insertAd.sendLossNotificationWithInfo(options);
        // The ad is destroyed right after the loss is reported, so it cannot be shown afterwards.
        insertAd.destroy();
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String placementId) {
        if (insertAd == null) {
            if(listens!=null){
                listens.onError(10000,"返回成功 未获取到填充数据");
            }
        }else {
            // Example: an eCPM of "300" gives price 300, and a whitespace-only eCPM gives -1.
            if(insertAd.getEcpm() != null && !StringUtils.isTrimEmpty(insertAd.getEcpm())){
                // A non-blank eCPM that is not an integer, such as "12.5", is truncated.
                price=(int) Double.parseDouble(insertAd.getEcpm());
            }else {
                if(insertAd.getEcpm() == null) price=-2 ;
                if(StringUtils.isTrimEmpty(insertAd.getEcpm())) price=-1 ;
            }
            if(listens!=null){
                listens.success(insertAd, price);
            }
        }
    }

    @Override
    public void onInterstitialAdPreLoadFail(String placementId) {
        if(listens!=null){
            listens.onError(0, "onInterstitialAdPreLoadFail");
        }
    }

    /**
     * Left empty because success is reported from onInterstitialAdPreLoadSuccess instead.
     */
    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {

    }

    @Override
    public void onInterstitialAdLoadError(WindAdError error, String placementId) {
        if(listens!=null) {
            listens.onError(error.getErrorCode(), error.getMessage());
        }
    }

    @Override
    public void onInterstitialAdShow(String placementId) {
        if(listensBack!=null){
            listensBack.onAdExposed();
        }
    }

    @Override
    public void onInterstitialAdShowError(WindAdError error, String placementId) {
        // A show error goes to both listeners, unlike the other display events.
        if(listens!=null) {
            listens.onError(error.getErrorCode(), error.getMessage());
        }
        if(listensBack!=null) {
            listensBack.onError(error.getErrorCode(), error.getMessage());
        }
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        if(listensBack!=null){
            listensBack.onAdClick();
        }
    }

    @Override
    public void onInterstitialAdClosed(String placementId) {
        if(listensBack!=null){
            listensBack.onAdClose(adBiddingBean);
        }
        // The ad is destroyed after closing, so showing again needs a new load through
        // showSplashVideoAd.
        if( insertAd!=null){
              insertAd.destroy();
        }
    }


}
