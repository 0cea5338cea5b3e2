// Stand-in for XTask (com.xuexiang.xtask), which the registry does not serve: task chains whose steps really run,
// in order, on the threads asked for, with only the members the app calls.
package com.xuexiang.xtask.core.step.impl;

import com.xuexiang.xtask.core.ITaskChainEngine;
import com.xuexiang.xtask.core.param.ITaskResult;

/** Told on the main thread when a chain ends. */
public class TaskChainCallbackAdapter {
    public void onTaskChainCompleted(ITaskChainEngine engine, ITaskResult result) {
    }

    /**
     * Never called in this stub because step failures end normally, whereas XTask calls it when a
     * step fails.
     */
    public void onTaskChainError(ITaskChainEngine engine, ITaskResult result) {
    }
}
