/*
 * Mixin that gives implementing classes a shared main-thread Handler. Every runnable is posted
 * with the implementing object as its token, so removeCallbacks drops only that object's pending
 * work and leaves other implementers' work alone.
 */
package com.mimevio.infomercial.zy.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs the ad pools' work on the main thread; everything posted is tagged with the poster.
 */
public interface ZyHandlerAction {

    /**
     * A single Handler serves all implementers, since interface fields are implicitly static and
     * final.
     */
    Handler HANDLER = new Handler(Looper.getMainLooper());

    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        // A negative delay is clamped to 0, e.g. -50 posts at the current uptime.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }

    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
