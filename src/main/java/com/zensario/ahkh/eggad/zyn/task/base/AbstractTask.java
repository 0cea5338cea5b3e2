/*
 * Base for xtask task steps that log with a shared prefix and turn off automatic completion
 * notification.
 */
package com.zensario.ahkh.eggad.zyn.task.base;

import com.xuexiang.xtask.api.step.SimpleTaskStep;

import timber.log.Timber;

public abstract class AbstractTask extends SimpleTaskStep {
    public void log(String msg){
        Timber.d("酷幻任务执行 :"+msg);
    }

    @Override
    protected boolean isAutoNotify() {
        return false;
    }
}
