// Stand-in for XTask (com.xuexiang.xtask), which the registry does not serve: task chains whose steps really run,
// in order, on the threads asked for, with only the members the app calls.
package com.xuexiang.xtask.api;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.api.step.SimpleTaskStep;
import com.xuexiang.xtask.core.ITaskChainEngine;
import com.xuexiang.xtask.core.param.impl.TaskParam;
import com.xuexiang.xtask.core.step.impl.TaskChainCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

/** Runs its steps one after another; tells its callback on the main thread when the last has ended. */
public class TaskChainEngine implements ITaskChainEngine {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mName;
    private final List<SimpleTaskStep> mTasks = new ArrayList<>();
    private TaskParam mTaskParam = new TaskParam();
    private TaskChainCallbackAdapter mCallback;
    private volatile boolean mCancelled;

    public TaskChainEngine(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    public TaskChainEngine addTask(SimpleTaskStep step) {
        mTasks.add(step);
        return this;
    }

    public TaskChainEngine setTaskParam(TaskParam param) {
        mTaskParam = param;
        return this;
    }

    public TaskChainEngine setTaskChainCallback(TaskChainCallbackAdapter callback) {
        mCallback = callback;
        return this;
    }

    public void start() {
        XTask.log("chain " + mName + " starts with " + mTasks.size() + " steps");
        next(0);
    }

    public void cancel() {
        mCancelled = true;
    }

    private void next(int index) {
        if (mCancelled) {
            return;
        }
        if (index == mTasks.size()) {
            XTask.forget(this);
            if (mCallback != null) {
                MAIN.post(() -> {
                    if (!mCancelled) {
                        mCallback.onTaskChainCompleted(this, mTaskParam);
                    }
                });
            }
            return;
        }
        mTasks.get(index).execute(mTaskParam, () -> next(index + 1));
    }
}
