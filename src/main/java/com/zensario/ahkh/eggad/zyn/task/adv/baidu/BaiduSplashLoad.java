/*
 * Loads and shows one Baidu splash ad, and this object is the SDK's interaction listener.
 * showSplashVideoAd requests an ad sized to the screen in dp and loads it; onADLoaded converts the
 * ECPM string to an int price and reports it to the preload listener. showAd then lays a
 * full-screen RelativeLayout over the given activity's content and shows the ad inside it.
 * Dismiss, skip and cache failure remove that container through delView. Load failure reaches only
 * the preload listener, while display events reach the listener given to showAd.
 */
package com.zensario.ahkh.eggad.zyn.task.adv.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.czhj.sdk.common.ClientMetadata;
import com.zensario.ahkh.eggad.zyn.KhAdLoadListens;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.adv.AdvSdkUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import timber.log.Timber;

/**
 * 百度-开屏广告预加载
 */

public class BaiduSplashLoad implements SplashInteractionListener {
    private final static String TAG = "BaiduSplashLoad";

    /**
     * Preload listener; it receives load results, load and cache failures.
     */
    private KhAdLoadListens listens;
    /**
     * Display listener stored by showAd; events that arrive before it is set are dropped.
     */
    private KhAdLoadListens listensBack;
    private SplashAd splashAd;
    private int price;
    /**
     * Container created by showAd; only the most recent one is kept here, and that is the one
     * delView removes.
     */
    private RelativeLayout view;
    private AdBiddingBean adBiddingBean;

    //预加载
    public void showSplashVideoAd(AdBiddingBean adBiddingBean, KhAdLoadListens listens) {
        this.listens = listens;
        this.adBiddingBean = adBiddingBean;
        // Screen pixels are converted to dp, e.g. a 2400 px height at density 3 is sent as 800.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(SizeUtils.px2dp(ScreenUtils.getScreenHeight()))
                .setWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth()))
                //加载超时时间
                .addExtra("timeout", "4200")
                .addExtra("fetchAd", "false");
        // The ad is created with the activity on top at load time; showAd may later use a
        // different activity.
        splashAd = new SplashAd(ActivityUtils.getTopActivity(), adBiddingBean.getAdId(), builder.build(), this);
        splashAd.load();
    }

    //展示广告
    public void showAd(Activity activity, KhAdLoadListens listensBack) {

        if (splashAd == null) {
            //广告返回失败
            KhAdLoadListens target = listensBack != null ? listensBack : this.listensBack;
            if (target != null) {
                target.onError(0, "null");
            }
            return;
        }
        // A new container is created on every call, so calling showAd twice stacks two layers.
        view = new RelativeLayout(activity);
        view.setVisibility(View.VISIBLE);
        view.setId(ClientMetadata.generateViewId());
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // addContentView places the container above the activity's existing content instead of
        // replacing it.
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A null argument keeps the display listener from an earlier call.
        if (listensBack != null) {
            this.listensBack = listensBack;
        }
        splashAd.show(view);
    }

    /**
     * Same win report as the reward-video loader, built from the bean passed in and sent to this
     * splash ad.
     */
    public void clientBiddingWin(AdBiddingBean adBiddingBean12) {
        //百度竞价成功
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("ecpm", adBiddingBean12.getPrice());     // ecpm: 胜出价格
        map.put("adn", AdvSdkUtil.baiduNetWorkId(adBiddingBean12.getAdNetWork()));  // adn: int, 竞胜广告渠道ID
        map.put("ad_t", 3);        // 媒体侧广告竞胜形式, int
        map.put("ad_n", AdvSdkUtil.baiduNetWorkName(adBiddingBean12.getAdNetWork()));      // ad_n:string，竞胜广告渠道名称
        map.put("ad_time", System.currentTimeMillis() / 1000L);    // 广告返回的时间戳（秒）
        map.put("bid_t", adBiddingBean12.isBidding() ? 3 : 2);      // 竞价类型：2 为填充, 3 为竞价
        map.put("ad_ti", adBiddingBean12.getAdId());     // string, 竞胜广告渠道返回的广告id
        BiddingListener winListener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean isWin, String msg, HashMap<String, Object> ext) {
                Timber.e(TAG + "onBiddingResult-win: " + isWin + " msg信息：" + msg);// 竞胜结果

            }
        };
        splashAd.biddingSuccess(map, winListener);

    }

    /**
     * Same loss report as the reward-video loader: bean-derived price, network and ad id, plus
     * fixed reason, is_s and is_c values.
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
        splashAd.biddingFail(map, loserListener);
    }

    @Override
    public void onLpClosed() {
        // 落地页被关闭时回调
        Timber.d("百度开屏 onLpClosed");
    }

    @Override
    public void onAdPresent() {
        Timber.d("百度开屏 onAdPresent");
    }

    @Override
    public void onAdExposed() {
        // Exposure is forwarded only to the display listener.
        Timber.d("百度开屏 onAdExposed");
        // 广告已曝光回调
        if (listensBack != null) {
            listensBack.onAdExposed();
        }
    }

    @Override
    public void onAdDismissed() {
        Timber.d("百度开屏 onAdDismissed");
        // 广告关闭时的回调
        delView();
        if (listensBack != null) {
            listensBack.onAdClose(adBiddingBean);
        }
    }

    @Override
    public void onAdSkip() {
        Timber.d("百度开屏 onAdSkip");
        // 广告跳过时的回调
        delView();
        if (listensBack != null) {
            listensBack.onAdSkip();
        }
    }

    @Override
    public void onAdClick() {
        Timber.d("百度开屏 onAdClick");
        // 广告成功点击时的回调
        if (listensBack != null) {
            listensBack.onAdClick();
        }
    }

    @Override
    public void onAdCacheSuccess() {
        Timber.d("百度开屏 onAdCacheSuccess");
        //当前广告缓存成功的时候回调
        if (listensBack != null) {
            listensBack.onAdCached();
        }
    }

    @Override
    public void onAdCacheFailed() {
        Timber.d("百度开屏 onAdCacheFailed");
        //当前广告缓存失败回调
        delView();
        if (listens != null) {
            listens.onError(0, "onAdCacheFailed");
        }
        if (listensBack != null) {
            listensBack.onError(0, "onAdCacheFailed");
        }
    }

    @Override
    public void onADLoaded() {
        if (splashAd == null) {
            if (listens != null) {
                listens.onError(10000, "返回成功 未获取到填充数据");
            }
        } else {

            // Same price rule as the reward loader: "8.9" gives 8, null gives -2 and a blank
            // string gives -1.
            if (splashAd.getECPMLevel() != null && !StringUtils.isTrimEmpty(splashAd.getECPMLevel())) {
                price = (int) Double.parseDouble(splashAd.getECPMLevel());
            } else if (splashAd.getECPMLevel() == null) {
                //-2 没有出价
                price = -2;
            } else if (StringUtils.isTrimEmpty(splashAd.getECPMLevel())) {
                //-1 出价为空
                price = -1;
            }
            if (listens != null) {
                listens.success(splashAd, price);
            }
        }

    }

    @Override
    public void onAdFailed(String s) {
        // Unlike the reward loader, a load failure is not forwarded to the display listener.
        if (listens != null) {
            listens.onError(0, s);
        }
    }

    /**
     * Does nothing when no container was created or it is already detached; otherwise it detaches
     * the container from its current parent.
     */
    private void delView() {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);

            }
        }
    }
}
