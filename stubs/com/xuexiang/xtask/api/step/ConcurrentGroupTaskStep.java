// Stand-in for XTask (com.xuexiang.xtask), which the registry does not serve: task chains whose steps really run,
// in order, on the threads asked for, with only the members the app calls.
package com.xuexiang.xtask.api.step;

import com.xuexiang.xtask.core.ThreadType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Starts all its steps at once; it ends when every one of them has ended. */
public class ConcurrentGroupTaskStep extends SimpleTaskStep {
    private final List<SimpleTaskStep> mTasks = new ArrayList<>();
    private final ThreadType mThreadType;

    public ConcurrentGroupTaskStep(ThreadType threadType) {
        mThreadType = threadType;
    }

    public ConcurrentGroupTaskStep addTask(SimpleTaskStep step) {
        mTasks.add(step);
        return this;
    }

    @Override
    public ThreadType getThreadType() {
        return ThreadType.SYNC;
    }

    @Override
    protected boolean isAutoNotify() {
        return false;
    }

    @Override
    public void doTask() {
        if (mTasks.isEmpty()) {
            notifyTaskSucceed();
            return;
        }
        AtomicInteger left = new AtomicInteger(mTasks.size());
        for (SimpleTaskStep step : mTasks) {
            step.execute(getTaskParam(), () -> {
                if (left.decrementAndGet() == 0) {
                    notifyTaskSucceed();
                }
            });
        }
    }
}
