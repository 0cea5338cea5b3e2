/*
 * Base for ad-loading task steps that log with a class tag and finish themselves rather than
 * automatically.
 */
package com.mimevio.infomercial.zy.task;

import com.xuexiang.xtask.api.step.SimpleTaskStep;

import timber.log.Timber;

/**
 * 任务基类
 */
public abstract class AbstractTask extends SimpleTaskStep {

    private static final String TAG = AbstractTask.class.getSimpleName() + " :";

    public void log(String msg){
        Timber.d("%s%s", TAG, msg);
    }

    @Override
    protected boolean isAutoNotify() {
        return false;
    }

}
