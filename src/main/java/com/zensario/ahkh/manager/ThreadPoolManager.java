/*
 * A single shared cached thread pool runs the app's background Runnables. Threads are created as
 * needed and reused while idle, so a task never waits in a queue for a free thread.
 */
package com.zensario.ahkh.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool for the app's background work.
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * With no upper bound on threads, each burst of long tasks opens that many threads at once.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
