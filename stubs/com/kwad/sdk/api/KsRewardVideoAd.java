// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): not served here, and ad services are not rebuilt; loads answer
// from the scene the app passes and from stubs/ad-console.properties ("ks"), on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import adconsole.AdConsole;

/** Plays through start, end, reward and dismiss. */
public class KsRewardVideoAd extends KsAd {
    public interface RewardAdInteractionListener {
        default void onAdClicked() {
        }

        default void onPageDismiss() {
        }

        default void onVideoPlayError(int code, int extra) {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoSkipToEnd(long playDuration) {
        }

        default void onVideoPlayStart() {
        }

        default void onRewardVerify() {
        }

        default void onRewardVerify(Map<String, Object> extra) {
        }

        default void onRewardStepVerify(int taskType, int currentTaskStatus) {
        }

        default void onExtraRewardVerify(int extraRewardType) {
        }
    }

    private RewardAdInteractionListener mListener = new RewardAdInteractionListener() { };

    KsRewardVideoAd(long posId) {
        super(posId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The activity and config are ignored and no video plays; the reward callbacks come at once,
     * with an empty extra map, unlike the real SDK's playback.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = mListener;
        AdConsole.sequence(l::onVideoPlayStart, l::onVideoPlayEnd, l::onRewardVerify,
                () -> l.onRewardVerify(new HashMap<>()), l::onPageDismiss);
    }
}
