// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import adconsole.AdConsole;

public class KsBannerAd extends KsAd {
    /** What a shown banner reports: its show once on screen, a tap, and its close (a long press on it). */
    public interface BannerAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();
    }

    KsBannerAd(long posId) {
        super(posId);
    }

    public View getView(Activity activity, BannerAdInteractionListener listener, KsAdVideoPlayConfig config) {
        View view = view(activity);
        if (listener != null) {
            view.setOnClickListener(v -> listener.onAdClicked());
            view.setOnLongClickListener(v -> {
                listener.onAdClose();
                return true;
            });
            AdConsole.onceOnScreen(view, listener::onAdShow);
        }
        return view;
    }
}
