// Stand-in for the Beizi adapter of the CSJ mediation (com.bytedance.msdk.adapter.beizi): not served here; a
// native ad wrapping a view, and the helpers the app calls.
package com.bytedance.msdk.adapter.beizi.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Hops through a worker thread to the main thread. */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        POOL.execute(() -> MAIN.post(runnable));
    }
}
