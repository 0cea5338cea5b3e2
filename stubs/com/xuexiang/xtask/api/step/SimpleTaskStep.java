// Stand-in for XTask (com.xuexiang.xtask), which the registry does not serve: task chains whose steps really run,
// in order, on the threads asked for, with only the members the app calls.
package com.xuexiang.xtask.api.step;

import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.core.ThreadType;
import com.xuexiang.xtask.core.param.impl.TaskParam;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One step: doTask runs on the step's thread; it ends when doTask returns (isAutoNotify) or when the
 * step calls notifyTaskSucceed; only the first end counts.
 */
public abstract class SimpleTaskStep {
    private TaskParam mTaskParam = new TaskParam();
    private Runnable mOnEnd;
    private final AtomicBoolean mEnded = new AtomicBoolean();
    private ThreadType mThreadType = ThreadType.ASYNC;

    public abstract void doTask() throws Exception;

    public String getName() {
        return getClass().getSimpleName();
    }

    protected boolean isAutoNotify() {
        return true;
    }

    public ThreadType getThreadType() {
        return mThreadType;
    }

    public SimpleTaskStep setThreadType(ThreadType threadType) {
        mThreadType = threadType;
        return this;
    }

    public TaskParam getTaskParam() {
        return mTaskParam;
    }

    public void notifyTaskSucceed() {
        if (mEnded.compareAndSet(false, true) && mOnEnd != null) {
            mOnEnd.run();
        }
    }

    /** Runs the step with the chain's values; onEnd runs once when it ends. */
    public void execute(TaskParam param, Runnable onEnd) {
        mTaskParam = param;
        mOnEnd = onEnd;
        mEnded.set(false);
        XTask.run(getThreadType(), () -> {
            try {
                doTask();
            } catch (Exception e) {
                XTask.log(getName() + " failed: " + e);
                notifyTaskSucceed();
                return;
            }
            if (isAutoNotify()) {
                notifyTaskSucceed();
            }
        });
    }
}
