// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;

import adconsole.AdConsole;

/** Loads a scene: a placement id of 0 or less fails (40003); others load the scene's count of ads. */
public class KsLoadManager {
    public static final int ERROR_NO_PLACEMENT = 40003;

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        default void onRewardVideoResult(List<KsRewardVideoAd> ads) {
        }

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        default void onRequestResult(int adNumber) {
        }

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(KsBannerAd ad);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        default void onRequestResult(int adNumber) {
        }

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private interface Fail {
        void onError(int code, String msg);
    }

    private static <T> List<T> load(KsScene scene, Fail fail, LongFunction<T> create) {
        if (scene.posId <= 0) {
            AdConsole.post(() -> fail.onError(ERROR_NO_PLACEMENT, "posId is empty"));
            return null;
        }
        List<T> ads = new ArrayList<>();
        // Builds max(1, adNum) ads every time, so an adNum of 0 still yields one and a load never
        // comes back short, unlike the real SDK, which fetches ads from its servers and may fill
        // fewer than asked.
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            ads.add(create.apply(scene.posId));
        }
        return ads;
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> ads = load(scene, listener::onError, KsRewardVideoAd::new);
        if (ads != null) {
            AdConsole.post(() -> {
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            });
        }
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        List<KsInterstitialAd> ads = load(scene, listener::onError, KsInterstitialAd::new);
        if (ads != null) {
            AdConsole.post(() -> {
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            });
        }
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        List<KsFeedAd> ads = load(scene, listener::onError, KsFeedAd::new);
        if (ads != null) {
            AdConsole.post(() -> listener.onFeedAdLoad(ads));
        }
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        List<KsDrawAd> ads = load(scene, listener::onError, KsDrawAd::new);
        if (ads != null) {
            AdConsole.post(() -> listener.onDrawAdLoad(ads));
        }
    }

    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        List<KsBannerAd> ads = load(scene, listener::onError, KsBannerAd::new);
        if (ads != null) {
            AdConsole.post(() -> listener.onBannerAdLoad(ads.get(0)));
        }
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        List<KsSplashScreenAd> ads = load(scene, listener::onError, KsSplashScreenAd::new);
        if (ads != null) {
            AdConsole.post(() -> {
                // Always reports one ad here, without a request of any kind.
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(ads.get(0));
            });
        }
    }
}
