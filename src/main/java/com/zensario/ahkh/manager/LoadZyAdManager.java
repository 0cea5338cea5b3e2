/*
 * Each ad format goes through three steps in order. setAdConfigXxx asks KHBiddingApi for the
 * slot's ad sources, builds one ZyAdSlot per source using the stored SDK config, and passes them
 * to that format's pool singleton. loadXxx then asks the pool to cache ads. ShowXxx takes one ad
 * from the cache and shows it, either in a container or over the activity. The manager holds no
 * state of its own, so everything is shared through the pools' getInstance singletons. Every
 * outcome reaches the caller through the listener passed in.
 */
package com.zensario.ahkh.manager;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyLoadAdListener;
import com.mimevio.infomercial.zy.pool.ZyBannerAdPool2Control;
import com.mimevio.infomercial.zy.pool.ZyBannerAdPoolControl;
import com.mimevio.infomercial.zy.pool.ZyFeedAdPoolControl;
import com.mimevio.infomercial.zy.pool.ZyInsertAdPoolControl;
import com.mimevio.infomercial.zy.pool.ZyRewardAdPoolControl;
import com.mimevio.infomercial.zy.pool.ZySplashAdPoolControl;
import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;
import com.zensario.ahkh.eggad.zyn.task.http.KHBiddingApi;
import com.zensario.ahkh.http.api.SdkConfigApi;
import com.zensario.ahkh.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's way to the Zy ad pools: setAdConfigXxx fills a pool with the ad sources the backend
 * lists for an ad slot, loadXxx fills the pool with loaded ads, ShowXxx shows the best of them.
 */
public final class LoadZyAdManager {

    /** How a pool is configured once the slot's sources are known. */
    private interface Pool {
        /**
         * Takes the built slots, along with mixPrice and maxCount from the SDK config. Because
         * configure accepts a method reference or a lambda here, one method can serve every pool.
         */
        void setConfig(List<ZyAdSlot> slots, int mixPrice, int maxCount);
    }

    public void setAdConfigSplash(Activity activity, String adId, ZyLoadAdListener listener) {
        // Splash, insert and feed slots carry no user or key, so null is passed for both.
        configure(activity, adId, null, null, ZySplashAdPoolControl.getInstance()::setConfig, listener);
    }

    public void setAdConfigInsert(Activity activity, String adId, ZyLoadAdListener listener) {
        configure(activity, adId, null, null, ZyInsertAdPoolControl.getInstance()::setConfig, listener);
    }

    public void setAdConfigFeed(Activity activity, String adId, ZyLoadAdListener listener) {
        configure(activity, adId, null, null, ZyFeedAdPoolControl.getInstance()::setConfig, listener);
    }

    public void setAdConfigBanner(Activity activity, String adId, ZyLoadAdListener listener) {
        // The banner sources configure two pools. The second pool gets its own copy of the list,
        // so the two pools never hold the same list object.
        configure(activity, adId, null, null, (slots, mixPrice, maxCount) -> {
            ZyBannerAdPoolControl.getInstance().setConfig(slots, mixPrice, maxCount);
            ZyBannerAdPool2Control.getInstance().setConfig(new ArrayList<>(slots), mixPrice, maxCount);
        }, listener);
    }

    /** userId and key go with each slot, so a verified reward names the user and the show. */
    public void setAdConfigReward(Activity activity, String adId, String userId, String key, ZyLoadAdListener listener) {
        configure(activity, adId, userId, key, ZyRewardAdPoolControl.getInstance()::setConfig, listener);
    }

    /**
     * The activity is cast to LifecycleOwner so EasyHttp ties the request to it. Callers must
     * therefore pass an activity that implements LifecycleOwner, or the cast throws.
     */
    private static void configure(Activity activity, String adId, String userId, String key, Pool pool,
                                  ZyLoadAdListener listener) {
        EasyHttp.post((LifecycleOwner) activity)
                .api(new KHBiddingApi().setAdId(adId))
                .request(new OnHttpListener<HttpData<List<AdBiddingBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpData<List<AdBiddingBean>> result) {
                        // A slot with no sources is reported as code -1 and setConfig is not
                        // called, so the pool keeps whatever config it had before.
                        if (result == null || result.getData() == null || result.getData().isEmpty()) {
                            listener.callLoadFail(-1, "广告位没有广告源");
                            return;
                        }
                        // The SDK config read from MMkvManager supplies each slot's load time and
                        // the pool's mixPrice and cache count.
                        SdkConfigApi.json config = MMkvManager.getAppIdConfig();
                        List<ZyAdSlot> slots = new ArrayList<>();
                        for (AdBiddingBean bean : result.getData()) {
                            // Slots keep the order the backend returned. Each one carries its
                            // source's price, bidding flag, type, id and network. The adId passed
                            // in is the slot id the caller gave, not the source's own id.
                            slots.add(new ZyAdSlot(bean.getPrice(), bean.isBidding(), key, userId, bean.getAdType(),
                                    bean.getAdId(), adId, config.getAdLoadTime(), bean.getAdNetWork()));
                        }
                        pool.setConfig(slots, config.getAdMixPrice(), config.getAdCacheCount());
                        // Success here means only that the pool is configured. No ad has loaded
                        // yet, so the matching loadXxx call follows.
                        listener.callLoadSuccess();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Transport errors, parse errors and failing codes all arrive here as -2,
                        // carrying the message RequestHandler raised.
                        listener.callLoadFail(-2, throwable.getMessage());
                    }
                });
    }

    public void loadSplash(Activity activity, ZyLoadAdListener listener) {
        ZySplashAdPoolControl.getInstance().loadAdCache(activity, listener);
    }

    public void loadInsert(Activity activity, ZyLoadAdListener listener) {
        ZyInsertAdPoolControl.getInstance().loadAdCache(activity, listener);
    }

    public void loadFeed(Activity activity, ZyLoadAdListener listener) {
        ZyFeedAdPoolControl.getInstance().loadAdCache(activity, listener);
    }

    public void loadReward(Activity activity, ZyLoadAdListener listener) {
        ZyRewardAdPoolControl.getInstance().loadAdCache(activity, listener);
    }

    public void loadBanner(Activity activity, ZyLoadAdListener listener) {
        ZyBannerAdPoolControl.getInstance().loadAdCache(activity, listener);
    }

    /**
     * Fills the second banner pool, which setAdConfigBanner configures at the same time as the
     * first.
     */
    public void loadBanner2(Activity activity, ZyLoadAdListener listener) {
        ZyBannerAdPool2Control.getInstance().loadAdCache(activity, listener);
    }

    /**
     * Splash and feed ads render into the given container, while insert and reward ads need only
     * the activity.
     */
    public void ShowSplash(Activity activity, ViewGroup container, ZyGetAdListener listener) {
        ZySplashAdPoolControl.getInstance().loadingAd(activity, container, listener);
    }

    public void ShowInsert(Activity activity, ZyGetAdListener listener) {
        ZyInsertAdPoolControl.getInstance().loadingAd(activity, listener);
    }

    public void ShowFeed(Activity activity, ViewGroup container, ZyGetAdListener listener) {
        ZyFeedAdPoolControl.getInstance().loadingAd(activity, container, listener);
    }

    /**
     * userId and transId are passed for each show. They are separate from the userId and key that
     * were fixed into the slots at configuration.
     */
    public void ShowReward(Activity activity, String userId, String transId, ZyGetAdListener listener) {
        ZyRewardAdPoolControl.getInstance().loadingAd(activity, userId, transId, listener);
    }

    public void ShowBanner(ViewGroup container, ZyGetAdListener listener) {
        ZyBannerAdPoolControl.getInstance().loadingAd(container, listener);
    }

    /**
     * Reads from the second banner pool, so two banners can show from a single configuration.
     */
    public void ShowBanner2(ViewGroup container, ZyGetAdListener listener) {
        ZyBannerAdPool2Control.getInstance().loadingAd(container, listener);
    }
}
