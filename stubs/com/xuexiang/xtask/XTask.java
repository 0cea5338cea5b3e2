// Stand-in for XTask (com.xuexiang.xtask), which the registry does not serve: task chains whose steps really run,
// in order, on the threads asked for, with only the members the app calls.
package com.xuexiang.xtask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xtask.api.TaskChainEngine;
import com.xuexiang.xtask.api.step.ConcurrentGroupTaskStep;
import com.xuexiang.xtask.core.ThreadType;
import com.xuexiang.xtask.thread.pool.cancel.ICancelable;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class XTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(2);
    private static final Map<String, TaskChainEngine> CHAINS = new ConcurrentHashMap<>();
    private static volatile boolean sDebug;

    private XTask() {
    }

    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static void log(String message) {
        if (sDebug) {
            Log.d("XTask", message);
        }
    }

    public static TaskChainEngine getTaskChain() {
        return getTaskChain(UUID.randomUUID().toString());
    }

    /** A new chain under this name; cancelTaskChain(name) stops it. */
    public static TaskChainEngine getTaskChain(String name) {
        TaskChainEngine engine = new TaskChainEngine(name);
        CHAINS.put(name, engine);
        return engine;
    }

    public static void forget(TaskChainEngine engine) {
        CHAINS.remove(engine.getName(), engine);
    }

    public static void cancelTaskChain(String name) {
        TaskChainEngine engine = CHAINS.remove(name);
        if (engine != null) {
            engine.cancel();
        }
    }

    public static ConcurrentGroupTaskStep getConcurrentGroupTask(ThreadType threadType) {
        return new ConcurrentGroupTaskStep(threadType);
    }

    /** Runs the task every period after the initial delay, on a worker thread, until cancelled. */
    public static ICancelable scheduleWithFixedDelay(Runnable task, long initialDelay, long period, TimeUnit unit) {
        ScheduledFuture<?> future = SCHEDULER.scheduleWithFixedDelay(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e("XTask", "scheduled task failed", e);
            }
        }, initialDelay, period, unit);
        return new ICancelable() {
            @Override
            public void cancel() {
                future.cancel(false);
            }

            @Override
            public boolean isCancelled() {
                return future.isCancelled();
            }
        };
    }

    public static void run(ThreadType type, Runnable runnable) {
        switch (type) {
            case MAIN:
                MAIN.post(runnable);
                break;
            case SYNC:
                runnable.run();
                break;
            default:
                POOL.execute(runnable);
                break;
        }
    }
}
