/*
 * A single process-wide handler is installed as the default for uncaught exceptions; it logs the
 * thread name and stack trace, then passes the crash on to the handler it replaced.
 */
package com.lanmelor;

import android.content.Context;

/**
 * Logs an uncaught crash through the SDK's log, then hands it on to the previous handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefault;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Without this guard, a second init would save this handler as the previous one, and every
        // crash would then call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefault = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        MgLog.logError("CrashHandler", thread.getName() + ": " + android.util.Log.getStackTraceString(throwable));
        // When there was no earlier handler, the crash is only logged, and only while MgLog is on.
        if (mDefault != null) {
            mDefault.uncaughtException(thread, throwable);
        }
    }
}
