/*
 * Takes the feed ad's own view and wires it to the caller's listener. A tap on the view reports a
 * click together with the ad. The first time the view is attached to a window, it reports a show.
 * Returns null when the ad has no view.
 */
package com.zensario.ahkh.eggad.gromore.feed;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;

/**
 * Turns a self-rendered CSJ feed ad into a view that reports its show and its clicks.
 */
public final class FeedAdUtils {

    private FeedAdUtils() {
    }

    public static View getFeedAdFromFeedInfo(TTFeedAd ad, Activity activity, IMediationDislikeCallback dislikeCallback,
                                             TTNativeAd.AdInteractionListener listener) {
        View view = ad.getAdView();
        if (view == null) {
            return null;
        }
        // Clicks on the ad's view reach the listener directly with this ad.
        view.setOnClickListener(v -> listener.onAdClicked(v, ad));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removed on the first attach, so moving the view between parents does not report
                // the show again.
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(ad);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
