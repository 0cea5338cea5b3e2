/*
 * Wraps one reward-video ad from the Baidu SDK in two phases, and this object is also the SDK's
 * callback listener. showRewardVideoAd stores the preload listener, then creates and loads the ad.
 * onAdLoaded turns the ad's ECPM string into an int price and hands the ad and price to that
 * listener. The caller can then report the auction outcome with clientBiddingWin or
 * clientBiddingLoser, and call showAd with a display listener that receives show, click, skip,
 * reward and completion events. Close and failure go to both listeners. showRewardVideoAd must run
 * first, because every other method uses mRewardVideoAd.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import timber.log.Timber;

/**
 * 百度-激励视频广告预加载
 */

public class BaiduRewardLoad implements RewardVideoAd.RewardVideoAdListener {
    private final static String TAG = BaiduRewardLoad.class.getSimpleName() + ":";

    /**
     * Preload listener, set by showRewardVideoAd; it receives load success, load failure and
     * close.
     */
    private KhAdLoadListens listens;
    /**
     * Display listener; it stays null until showAd gets a non-null one, and until then display
     * callbacks are dropped.
     */
    private KhAdLoadListens listensBack;
    /**
     * Set in onAdLoaded from the SDK's ECPM string; -2 and -1 are used as markers.
     */
    private int price;
    private AdBiddingBean adBiddingBean;
    private RewardVideoAd mRewardVideoAd;

    //预加载
    public void showRewardVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.listens = listens;
        this.adBiddingBean = adBiddingBean;
        Timber.d(TAG + "showRewardVideoAd");

        // The ad is bound to whichever activity is on top at load time, not to the activity later
        // passed to showAd.
        mRewardVideoAd = new RewardVideoAd(ActivityUtils.getTopActivity(), adBiddingBean.getAdId(), this);
        mRewardVideoAd.setUserId(adBiddingBean.getUserId()); // 设置此次广告的用户id
        mRewardVideoAd.setExtraInfo(adBiddingBean.getUserId());

        mRewardVideoAd.load();
    }

    //展示广告
    public void showAd(Activity activity, KhAdLoadListens listensBack) {

        // With no loaded ad, this reports code 0 to the given listener and returns without storing
        // it.
        if (mRewardVideoAd == null) {
            //广告返回失败
            listensBack.onError(0, "null");
            return;
        }
        // A null argument keeps any display listener stored by an earlier call instead of clearing
        // it.
        if (listensBack != null) {
            this.listensBack = listensBack;
        }
        mRewardVideoAd.show();
    }

    /**
     * Reports a won auction to the SDK using the price and network of the bean passed in; network
     * id and name come from AdvSdkUtil, and the SDK's answer is only logged.
     */
    public void clientBiddingWin(AdBiddingBean adBiddingBean12) {
        //百度竞价成功
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("ecpm", adBiddingBean12.getPrice());     // ecpm: 胜出价格
        map.put("adn", AdvSdkUtil.baiduNetWorkId(adBiddingBean12.getAdNetWork()));  // adn: int, 竞胜广告渠道ID
        map.put("ad_t", 3);        // 媒体侧广告竞胜形式, int
        map.put("ad_n", AdvSdkUtil.baiduNetWorkName(adBiddingBean12.getAdNetWork()));      // ad_n:string，竞胜广告渠道名称
        // Integer division truncates milliseconds to whole seconds, e.g. 12345 ms becomes 12.
        map.put("ad_time", System.currentTimeMillis() / 1000L);    // 广告返回的时间戳（秒）
        // Sends 3 when the bean is flagged as bidding, otherwise 2.
        map.put("bid_t", adBiddingBean12.isBidding() ? 3 : 2);      // 竞价类型：2 为填充, 3 为竞价
        map.put("ad_ti", adBiddingBean12.getAdId());     // string, 竞胜广告渠道返回的广告id
        BiddingListener winListener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean isWin, String msg, HashMap<String, Object> ext) {
                Timber.e(TAG + "onBiddingResult-win: " + isWin + " msg信息：" + msg);// 竞胜结果

            }
        };
        mRewardVideoAd.biddingSuccess(map, winListener);

    }

    /**
     * Reports a lost auction; price, network and ad id come from the bean passed in, while reason,
     * is_s and is_c are fixed values that do not depend on it.
     */
    public void clientBiddingLoser(AdBiddingBean adBiddingBean1) {
        //百度竞价失败
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("ecpm", adBiddingBean1.getPrice());
        map.put("adn", AdvSdkUtil.baiduNetWorkId(adBiddingBean1.getAdNetWork()));  // 竞胜渠道ID
        map.put("ad_t", 3);        // 媒体侧广告竞胜形式, int
        map.put("ad_n", AdvSdkUtil.baiduNetWorkName(adBiddingBean1.getAdNetWork()));
        map.put("ad_time", System.currentTimeMillis() / 1000L);    // 广告返回的时间戳（秒）
        map.put("bid_t", adBiddingBean1.isBidding() ? 3 : 2);      // 竞价类型：2 为填充, 3 为竞价
        map.put("reason", 203);   // 竞败原因
        map.put("is_s", 1);  // 竞败是否为优价 0为否 1为是 int
        map.put("is_c", 0);  // 竞败是否进cache 0为否 1为是 int
        map.put("ad_ti", adBiddingBean1.getAdId()); // string 竞价广告渠道返回的广告id

        BiddingListener loserListener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean isWin, String msg, HashMap<String, Object> ext) {
                Timber.e(TAG + "onBiddingResult-win: " + isWin + " msg信息：" + msg);// 竞胜结果

            }
        };
        mRewardVideoAd.biddingFail(map, loserListener);
    }

    @Override
    public void onAdShow() {
        Timber.d(TAG + "onAdShow");
        if (listensBack != null) {
            listensBack.onAdShow();
        }
    }

    @Override
    public void onAdClick() {
        //广告点击回调
        Timber.d(TAG + "onAdClick");
        if (listensBack != null) {
            listensBack.onAdClick();
        }
    }

    @Override
    public void onAdClose(float playScale) {
        //广告关闭回调
        Timber.d(TAG + "onAdClose :" + playScale);

        // Both listeners get the bean stored at preload, so the caller can tell which slot closed.
        if (listens != null) {
            listens.onAdClose(adBiddingBean);
        }
        if (listensBack != null) {
            listensBack.onAdClose(adBiddingBean);
        }
    }

    @Override
    public void onAdFailed(String reason) {
        // Failures go to both listeners with code 0 and the SDK's reason text.
        Timber.d(TAG + "onAdFailed :" + reason);
        //广告加载失败回调
        if (listens != null) {
            listens.onError(0, reason);
        }
        if (listensBack != null) {
            listensBack.onError(0, reason);
        }
    }

    @Override
    public void playCompletion() {
        //视频播放完成回调
        Timber.d(TAG + "playCompletion");
        if (listensBack != null) {
            listensBack.onAdPlayCompletion();
        }
    }

    @Override
    public void onAdLoaded() {
        //广告加载完成 数据返回了
        Timber.d(TAG + "onAdLoaded");
        if (mRewardVideoAd == null) {
            if (listens != null) {
                listens.onError(10000, "返回成功 未获取到填充数据");
            }
        } else {

            // The cast truncates, so "12.7" gives 12; a null level gives -2 and a blank one such
            // as "  " gives -1. A non-numeric string makes parseDouble throw
            // NumberFormatException.
            if (mRewardVideoAd.getECPMLevel() != null && !StringUtils.isTrimEmpty(mRewardVideoAd.getECPMLevel())) {
                price = (int) Double.parseDouble(mRewardVideoAd.getECPMLevel());
            } else if (mRewardVideoAd.getECPMLevel() == null) {
                //-2 没有出价
                price = -2;
            } else if (StringUtils.isTrimEmpty(mRewardVideoAd.getECPMLevel())) {
                //-1 出价为空
                price = -1;
            }
            if (listens != null) {
                listens.success(mRewardVideoAd, price);
            }
        }

    }

    /**
     * Cache results are only received here; neither listener is told.
     */
    @Override
    public void onVideoDownloadSuccess() {
        //视频缓存成功
    }

    @Override
    public void onVideoDownloadFailed() {
        //视频缓存失败
    }

    @Override
    public void onAdSkip(float playScale) {
        //广告跳过回调
        Timber.d(TAG + "onAdLoaded :" + playScale);
        if (listensBack != null) {
            listensBack.onAdSkip();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        //广告激励回调
        Timber.d(TAG + "onAdLoaded :" + rewardVerify);
        // Only a positive verification is forwarded; a false result is logged and ignored.
        if (rewardVerify && listensBack != null) {
            listensBack.onAdRewardVerify();
        }
    }
}
