/*
 * Wraps android.util.Log behind one static switch, so while logging is off, each debug, info and
 * error call costs only a flag check.
 */
package com.lanmelor;

import android.util.Log;

/**
 * The SDK's log, off until the host turns it on.
 */
public final class MgLog {

    private static boolean sEnabled;

    private MgLog() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void logDebug(String tag, String message) {
        if (sEnabled) {
            // String.valueOf turns a null message into the text null instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logInfo(String tag, String message) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logError(String tag, String message) {
        if (sEnabled) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
