/*
 * Builds the native ad entry point that apps call for feed, interstitial and splash ads. Each call
 * checks ImageLoader's config, then dispatches a fresh bidding server with the array {context,
 * request, listener}; that server, and the adapter that wins, report back through this listener.
 * Splash requests are wrapped: the app gets a Splash object at once, and a one-shot listener on
 * the container reports rendering. The winner's show, click and close events are queued until the
 * app gives its screen listener.
 */
package com.lanmelor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanmelor.infos.AdsEcpmInfo;
import com.lanmelor.main.LanmeLorDispatcher;
import com.lanmelor.main.LanmeLorManager;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorSplashAd;
import com.lanmelor.main.showback.SplashScreenListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Runs each request through its bidding server once the SDK has its ad config; before that every
 * request fails with 10000.
 */
public class DefaultLanmeLorManager implements LanmeLorManager {

    /**
     * These error codes go to app listeners: 10000 when no config has loaded, and 10001 when
     * splash bidding found no ad.
     */
    static final int ERROR_NOT_READY = 10000;
    static final int ERROR_NO_FILL = 10001;

    @Override
    public LanmeLorNative createLanmeLorAdNative() {
        return new LanmeLorNative() {
            @Override
            public void onCreateFeed(Context context, LanmeLorAD ad, LanmeLorFeedAdListener listener) {
                if (ready()) {
                    LanmeLorDispatcher.dispatcher(new FeedBiddingServer(), new Object[]{context, ad, listener});
                } else {
                    listener.onError(ERROR_NOT_READY, "LanmeLor is not initialised");
                }
            }

            @Override
            public void onCreateInterstitial(Context context, LanmeLorAD ad, LanmeLorInterstitialADListener listener) {
                if (ready()) {
                    LanmeLorDispatcher.dispatcher(new InterstitialBiddingService(), new Object[]{context, ad, listener});
                } else {
                    // The interstitial listener takes only a message, so no code is passed here.
                    listener.onAdError("LanmeLor is not initialised");
                }
            }

            @Override
            public void onCreateLanmeLorAdSplash(Context context, LanmeLorAD ad, LanmeLorSplashListener listener) {
                if (!ready()) {
                    listener.onError(ERROR_NOT_READY, "LanmeLor is not initialised");
                    return;
                }
                // A request without a container gets a new FrameLayout, so a winner always has a
                // view to add to.
                if (ad.getView() == null) {
                    ad.setView(new FrameLayout(context));
                }
                SplashBiddingManager manager = new SplashBiddingManager();
                Splash splash = new Splash(ad.getView(), manager);
                // The app gets the Splash before bidding starts; its price and events fill in
                // later.
                listener.onAdSplashLoad(splash);
                // The winner is rendered once its view is in the container; it is shown later.
                ad.getView().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        ((ViewGroup) parent).setOnHierarchyChangeListener(null);
                        // The listener was cleared just above, so this fires only once, for the
                        // first child added.
                        listener.onRanderSuccess();
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
                // The manager gets this adapter listener, which turns bidding events into the
                // app's splash error and screen events; exposure has no screen event and is
                // dropped.
                LanmeLorDispatcher.dispatcher(manager, new Object[]{context, ad, new SplashListener() {
                    @Override
                    public void onNoAD(String message) {
                        listener.onError(ERROR_NO_FILL, message);
                    }

                    @Override
                    public void onAdPresent() {
                        // If the app has not yet set its screen listener, screen() returns a
                        // recorder, so this show is queued and replayed later.
                        splash.screen().showStart();
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onAdClicked() {
                        splash.screen().onAdClick();
                    }

                    @Override
                    public void onADDismissed() {
                        splash.screen().onAdClose();
                    }
                }});
            }
        };
    }

    private static boolean ready() {
        // These are the same three checks the launcher makes before storing a config; any missing
        // part means the SDK is not ready.
        ImageLoader.AdConfig config = ImageLoader.getInstance().adConfig;
        return config != null && config.getData() != null && config.getData().getSdks() != null;
    }

    /** The splash that won: the container the winner shows in, at the winning price. */
    private static final class Splash implements LanmeLorSplashAd {
        private final ViewGroup mContainer;
        private final SplashBiddingManager mManager;
        private SplashScreenListener mScreenListener;
        /** What the winner reports before the app shows the splash, kept for its listener. */
        private final List<Consumer<SplashScreenListener>> mPending = new ArrayList<>();

        Splash(ViewGroup container, SplashBiddingManager manager) {
            mContainer = container;
            mManager = manager;
        }

        /**
         * Returns the app's listener once it is set; until then, it returns a fresh recorder whose
         * calls append to mPending in arrival order, such as showStart and then onAdClick.
         */
        SplashScreenListener screen() {
            if (mScreenListener != null) {
                return mScreenListener;
            }
            return new SplashScreenListener() {
                @Override
                public void showStart() {
                    mPending.add(SplashScreenListener::showStart);
                }

                @Override
                public void onAdClick() {
                    mPending.add(SplashScreenListener::onAdClick);
                }

                @Override
                public void showEnd() {
                    mPending.add(SplashScreenListener::showEnd);
                }

                @Override
                public void onAdClose() {
                    mPending.add(SplashScreenListener::onAdClose);
                }
            };
        }

        @Override
        public View getSplashView(Context context) {
            return mContainer;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int getEcpm() {
            // Takes the last entry of the manager's bid list, or 0 when the list is empty: with
            // bids of 300 then 500, it returns 500. The cast assumes the list holds AdsEcpmInfo.
            List<AdsEcpmInfo> bids = (List<AdsEcpmInfo>) mManager.ecpmList;
            return bids.isEmpty() ? 0 : bids.get(bids.size() - 1).getEcpm();
        }

        @Override
        public void setSplashScreenListener(SplashScreenListener listener) {
            mScreenListener = listener;
            // Queued events are replayed in their order, and the queue is then emptied so a second
            // listener does not receive them again.
            for (Consumer<SplashScreenListener> event : mPending) {
                event.accept(listener);
            }
            mPending.clear();
        }
    }
}
