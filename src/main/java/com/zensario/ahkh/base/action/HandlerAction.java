/*
 * Shares one main-thread Handler across every screen, dialog and page that implements this, and
 * tags each post with the object that made it. That tag lets removeCallbacks with no argument drop
 * only the caller's own pending work.
 */
package com.zensario.ahkh.base.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs work on the main thread; everything posted is tagged with the poster, so removeCallbacks
 * drops all of it at once.
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    default Handler getHandler() {
        return HANDLER;
    }

    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        // A negative delay is treated as zero, so the work runs as soon as possible.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        // The run time is the current uptime plus the delay, for example 500 ms from now, and this
        // caller is the token.
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }

    default void removeCallbacks(Runnable runnable) {
        // This removes the runnable whoever posted it, not only when this caller posted it.
        HANDLER.removeCallbacks(runnable);
    }

    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
