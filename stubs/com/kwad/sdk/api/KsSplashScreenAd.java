// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import adconsole.AdConsole;

/** A splash view: once on screen it shows, then ends its countdown. */
public class KsSplashScreenAd extends KsAd {
    public interface SplashScreenAdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShowError(int code, String extra) {
        }

        default void onAdShowEnd() {
        }

        default void onAdShowStart() {
        }

        default void onSkippedAd() {
        }

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }

        default void onDownloadTipsDialogCancel() {
        }
    }

    KsSplashScreenAd(long posId) {
        super(posId);
    }

    public View getView(Activity activity, SplashScreenAdInteractionListener listener) {
        View view = view(activity);
        view.setOnClickListener(v -> listener.onAdClicked());
        // Start and end fire right after the view first appears, with none of the countdown the
        // real splash runs between them.
        AdConsole.onceOnScreen(view, () -> AdConsole.sequence(listener::onAdShowStart, listener::onAdShowEnd));
        return view;
    }
}
