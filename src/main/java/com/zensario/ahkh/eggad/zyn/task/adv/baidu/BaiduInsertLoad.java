/*
 * Loads and shows a Baidu express interstitial and reports client-side bidding results for it.
 * showInsertVideoAd must run first: it creates the ad, registers this object as its listener and
 * starts loading, and load outcomes go to listens. showAd then displays the ad, and display-phase
 * callbacks (exposure, click, close, cache success) go to listensBack. clientBiddingWin and
 * clientBiddingLoser dereference expressInterstitialAd, so they must also follow
 * showInsertVideoAd.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import timber.log.Timber;

public class BaiduInsertLoad implements  ExpressInterstitialListener {

    private ExpressInterstitialAd expressInterstitialAd;
    private static final String TAG="BaiduInsertLoad";
    /**
     * ECPM from the last load, truncated to int, or -1/-2 when the level is missing.
     */
    private int price;
    /**
     * Receives load results; listensBack receives display-phase events and is set only by showAd.
     */
    private KhAdLoadListens listens;
    private KhAdLoadListens listensBack;
    private AdBiddingBean adBiddingBean;
    /**
     * Each call replaces the ad, the bean and the load listener. The ad is built on ActivityUtils'
     * top activity with the bean's ad id.
     */
    public void showInsertVideoAd(AdBiddingBean adBiddingBean , KhAdLoadListens callback) {
        this.adBiddingBean = adBiddingBean;
        expressInterstitialAd = new ExpressInterstitialAd(ActivityUtils.getTopActivity(), adBiddingBean.getAdId() );
        this.listens = callback;
        // 设置加载监听器
        expressInterstitialAd.setLoadListener(this);
        // 加载广告
        expressInterstitialAd.load();

    }

    /**
     * The activity argument is not used. Passing a null listener keeps the previous listensBack
     * rather than clearing it.
     */
    public void showAd(Activity activity,KhAdLoadListens listens) {
        if (null == expressInterstitialAd) {
            if (listens != null) {
                listens.onError(0,"null");
            }
            return;
        }
        if (listens != null){
            this.listensBack = listens;
        }
        expressInterstitialAd.show();
    }

    /**
     * Reports that this ad won, using the bean's price and its network code and name from
     * AdvSdkUtil, ad type 3, and the time in seconds. bid_t is 3 when the bean is bidding and 2
     * otherwise. The listener only logs the SDK's reply.
     */
    public void clientBiddingWin(AdBiddingBean bean){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("ecpm", bean.getPrice());
        map.put("adn", AdvSdkUtil.baiduNetWorkId(bean.getAdNetWork()));    //竞胜方
        map.put("ad_t", 3);    //广告类型
        map.put("ad_n", AdvSdkUtil.baiduNetWorkName(bean.getAdNetWork()));    //竞胜方名称
        map.put("ad_time", System.currentTimeMillis()/1000); //广告时间戳（秒）

        BiddingListener listener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean success, String msg, HashMap<String, Object> extData) {
                Timber.e(TAG+"onBiddingResult-win: " + success + " msg信息：" + msg);
            }
        };
        if (bean.isBidding()){
            map.put("bid_t", 3);
        }else {
            map.put("bid_t", 2);
        }
        map.put("ad_ti", bean.getAdId());   //代码位id
        expressInterstitialAd.biddingSuccess(map,listener);
    }

    /**
     * Sends the same fields as the win report plus reason 203, is_s 1 and is_c 0 through
     * biddingFail. Here the bean describes the competitor that won.
     */
    public void clientBiddingLoser(AdBiddingBean bean){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        map.put("ecpm", bean.getPrice());

        map.put("adn", AdvSdkUtil.baiduNetWorkId(bean.getAdNetWork()));    // 竞胜方
        map.put("ad_t", 3);    // 广告类型
        map.put("ad_n", AdvSdkUtil.baiduNetWorkName(bean.getAdNetWork()));    // 竞胜方名称
        map.put("ad_time", System.currentTimeMillis()/1000); // 广告时间戳（秒）

        BiddingListener listener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean success, String msg, HashMap<String, Object> extData) {
                Timber.e(TAG+"onBiddingResult-win: " + success + " msg信息：" + msg);
            }
        };
        if (bean.isBidding()){
            map.put("bid_t", 3);
        }else {
            map.put("bid_t", 2);
        }
        map.put("reason", 203);
        map.put("is_s", 1);
        map.put("is_c", 0);
        map.put("ad_ti", bean.getAdId());
        expressInterstitialAd.biddingFail(map,listener);
    }


    @Override
    public void onADLoaded() {
        if (expressInterstitialAd == null){
            if (listens != null ){
                listens.onError(10000,"返回成功 未获取到填充数据");
            }
            return;
        }
        // The ECPM text must hold a number, otherwise parsing throws. null gives price -2 and
        // blank gives -1. If nothing is set, price keeps its value from the last load.
        if (expressInterstitialAd.getECPMLevel() != null &&!StringUtils.isTrimEmpty(expressInterstitialAd.getECPMLevel())) {
            // For example, a level of "12.7" gives price 12, because the cast truncates.
            price = (int) Double.parseDouble(expressInterstitialAd.getECPMLevel());
        }else {
            if (expressInterstitialAd.getECPMLevel()==null){
                price = -2;
            }
            // isTrimEmpty also treats null as empty, so a null level is set to -2 and then ends as
            // -1.
            if (StringUtils.isTrimEmpty(expressInterstitialAd.getECPMLevel())){
                price = -1;
            }
        }
        // The parsed price travels with the ad to listens.success, where the caller compares bids.
        if (listens != null){
            listens.success(expressInterstitialAd,price);
        }

    }

    /**
     * The close event carries the bean from the last load; if showAd was never given a listener,
     * nobody is notified.
     */
    @Override
    public void onAdClose() {
        if (listensBack != null ){
            listensBack.onAdClose(adBiddingBean);
        }
    }


    @Override
    public void onAdClick() {
        if (listensBack != null ){
            listensBack.onAdClick();
        }
    }

    @Override
    public void onLpClosed() {

    }

    /**
     * Load failures and no-fill reach only listens, not listensBack.
     */
    @Override
    public void onAdFailed(int errorCode, String msg) {
        if (listens != null) {
            listens.onError(errorCode, msg);
        }
    }


    @Override
    public void onNoAd(int errorCode, String msg) {

        if (listens != null) {
            listens.onError(errorCode, msg);
        }
    }

    @Override
    public void onADExposed() {
        if (listensBack != null ){
            listensBack.onAdExposed();
        }

    }

    /**
     * An exposure failure is reported to listensBack as error code 0.
     */
    @Override
    public void onADExposureFailed() {

        if (listensBack != null ){
            listensBack.onError(0,"onADExposureFailed");
        }
    }

    /**
     * Cache success reaches only listensBack, which exists only after showAd has been called.
     */
    @Override
    public void onAdCacheSuccess() {
        if (listensBack != null ){
            listensBack.onAdCached();
        }
    }

    /**
     * Cache failure is reported to both listeners with code 0.
     */
    @Override
    public void onAdCacheFailed() {
        if (listens != null) {
            listens.onError(0, "onAdCacheFailed");
        }
        if (listensBack != null ){
            listensBack.onError(0,"onAdCacheFailed");
        }
    }

}
