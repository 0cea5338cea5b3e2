// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
    default void onAdSourceBiddingAttempt(ATAdInfo info) {
    }

    default void onAdSourceBiddingFilled(ATAdInfo info) {
    }

    default void onAdSourceBiddingFail(ATAdInfo info, AdError error) {
    }

    default void onAdSourceAttempt(ATAdInfo info) {
    }

    default void onAdSourceLoadFilled(ATAdInfo info) {
    }

    default void onAdSourceLoadFail(ATAdInfo info, AdError error) {
    }
}
