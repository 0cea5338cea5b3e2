/*
 * Declares the feed, interstitial and splash request entry points and the callback interfaces
 * through which results come back. Each request takes a context, a LanmeLorAD describing the
 * placement, and a listener that matches the ad kind. SplashListener is the interface the splash
 * runners drive. LanmeLorSplashListener is the one passed to onCreateLanmeLorAdSplash.
 */
package com.lanmelor.main;

import android.content.Context;
import android.view.View;

import com.lanmelor.interfaces.BannerAutoBack;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorBannerAd;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.lanmelor.main.info.LanmeLorInterstitialAd;
import com.lanmelor.main.info.LanmeLorSplashAd;

import java.util.List;

/**
 * Requests ads of a LanmeLor placement; each request runs an auction among the networks the
 * placement is configured with, and the winner is handed back.
 */
public interface LanmeLorNative {

    void onCreateFeed(Context context, LanmeLorAD ad, LanmeLorFeedAdListener listener);

    void onCreateInterstitial(Context context, LanmeLorAD ad, LanmeLorInterstitialADListener listener);

    void onCreateLanmeLorAdSplash(Context context, LanmeLorAD ad, LanmeLorSplashListener listener);

    interface LanmeLorInitCallBack {
        void onFinish();
    }

    interface LanmeLorFeedAdListener {
        void onError(int code, String message);

        void onMgAdFeedLoad(List<LanmeLorFeedAd> ads);
    }

    interface LanmeLorInterstitialADListener {
        void onInterstitialADLoad(LanmeLorInterstitialAd ad);

        void onInterstitialCached();

        void onAdShow();

        /**
         * Exposure, click and close have empty defaults, so an implementation may leave them out;
         * every other method must be written.
         */
        default void onADExposure() {
        }

        default void onADClicked() {
        }

        default void onADClosed() {
        }

        void onAdError(String message);
    }

    interface LanmeLorSplashListener {
        void onError(int code, String message);

        void onAdSplashLoad(LanmeLorSplashAd ad);

        void onRanderSuccess();

        void onRanderFailed();
    }

    /** What the splash auction reports. */
    interface SplashListener {
        /**
         * Also called when a returned ad fails to display, not only when no ad comes back.
         */
        void onNoAD(String message);

        void onAdPresent();

        void onADExposure();

        void onAdClicked();

        /**
         * Sent when the splash ends, when it is skipped, and after the fixed delay for a bound ad.
         */
        void onADDismissed();
    }

    interface AdWinBannerNativeADListener {
        void onAdError(String error);

        void onADExposure();

        void onADClicked();

        void onADClosed();

        void onBannerAdLoad(LanmeLorBannerAd ad);

        void showAd(View adView);

        /**
         * Gives the app a handle whose stopAuto ends the banner's automatic refresh.
         */
        void onAdAutoStatus(BannerAutoBack bannerAutoBack);
    }

    interface AdWinBannerAdListener {
        void onBannerFailed(String error);

        void onBannerClicked();

        void onBannerClose();

        void onBannerShow();
    }
}
