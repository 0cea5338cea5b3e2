/*
 * Runs initialization of each configured ad SDK as one XTask chain, limited to 10 seconds, from a
 * single shared instance. initAdnTask refuses to start while a run is active, records startTime,
 * and posts a 10 s timer. It then calls initSdkStart, which names the chain after startTime. The
 * chain's tasks share one SdkAppIdBean stored under "ad_sdk_init_data". Each task writes its init
 * flags into that bean, and the completion callback passes it to onEnd. If completion has not set
 * timeOut when the timer fires, the timer cancels the chain by the same name and calls onFail.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.blankj.utilcode.util.StringUtils;
import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.api.TaskChainEngine;
import com.xuexiang.xtask.core.ITaskChainEngine;
import com.xuexiang.xtask.core.ThreadType;
import com.xuexiang.xtask.core.param.ITaskResult;
import com.xuexiang.xtask.core.param.impl.TaskParam;
import com.xuexiang.xtask.core.step.impl.TaskChainCallbackAdapter;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.listener.SdkInitListener;
import com.zensario.ahkh.manager.MMkvManager;

import timber.log.Timber;

public class AdInitTask implements HandlerAction {


    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance exactly once.
     */
    private static class AdInitTaskControllerHolder {
        private static final AdInitTask mInstance = new AdInitTask();
    }

    public static AdInitTask getInstance() {
        return AdInitTaskControllerHolder.mInstance;
    }

    private AdInitTask() {
    }


    /**
     * True from the start of initAdnTask until completion or timeout. A call made while it is set
     * gets onFail(0, ...) immediately.
     */
    private boolean isRun;
    /**
     * Set only by the completion callback. Here true means the chain finished, which tells the
     * pending timer not to cancel or fail.
     */
    private boolean timeOut;
    /**
     * Also serves as the chain name via String.valueOf. Starting and cancelling must use this same
     * value to reach the same chain.
     */
    private long startTime;

    /**
     * 初始化所有已配置的广告sdk，10秒内未完成则回调失败
     */
    public void initAdnTask(SdkInitListener sdkInitListener) {

        if (isRun) {
            sdkInitListener.onFail(0, "任务执行中");
            return;
        }

        isRun = true;
        startTime = System.currentTimeMillis();

        // Fires 10,000 ms after posting. Cancelling by the startTime name stops the chain, so
        // onEnd is not expected after this onFail.
        postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!timeOut) {
                    isRun = false;
                    XTask.cancelTaskChain(String.valueOf(startTime));
                    sdkInitListener.onFail(0, "初始化超时");
                }
            }
        }, 10_000);
        // Started after the timer is posted, so the 10 seconds also cover reading the config and
        // building the chain.
        initSdkStart(sdkInitListener);
    }

    /**
     * 按配置的appid依次添加各渠道的初始化任务
     */
    private void initSdkStart(SdkInitListener sdkInitListener) {


        SdkAppIdBean sdkInitData = MMkvManager.getSdkConfig();

        Timber.d("酷幻任务执行 :" + sdkInitData.toString());
        // Looked up by the startTime string that the timeout uses to cancel.
        TaskChainEngine taskChain = XTask.getTaskChain(String.valueOf(startTime));
        // Every child task reads this bean, sets its own init flag, and puts it back. The
        // completion callback then reads the final state from the data store.
        taskChain.setTaskParam(TaskParam.get("ad_sdk_init_data", sdkInitData));

        // A channel's task is added only when its app id is non-blank. Tasks are added in the
        // order written here, each set to run on the main thread.
        if (!StringUtils.isTrimEmpty(sdkInitData.getKusiahouAppid()))
            taskChain.addTask(new GetKsInitTask().setThreadType(ThreadType.MAIN));//快手
        if (!StringUtils.isTrimEmpty(sdkInitData.getBaiduAppid()))
            taskChain.addTask(new GetBdInitTask().setThreadType(ThreadType.MAIN));//百度
        if (!StringUtils.isTrimEmpty(sdkInitData.getYlhAppid()))
            taskChain.addTask(new GetYlhInitTask().setThreadType(ThreadType.MAIN));//优量汇
        if (!StringUtils.isTrimEmpty(sdkInitData.getSigmobAppid()))
            taskChain.addTask(new GetSigmobInitTask().setThreadType(ThreadType.MAIN));//sigmob
        if (!StringUtils.isTrimEmpty(sdkInitData.getCsjAppid()))
            taskChain.addTask(new GetCsjInitTask().setThreadType(ThreadType.MAIN));//穿山甲
        // This channel and the next two need both an app id and a secret. Missing either one skips
        // the channel.
        if (!StringUtils.isTrimEmpty(sdkInitData.getXwAppid()) && !StringUtils.isTrimEmpty(sdkInitData.getXwSecret()))
            taskChain.addTask(new GetXwInitTask().setThreadType(ThreadType.MAIN));
        if (!StringUtils.isTrimEmpty(sdkInitData.getXlxAppid()) && !StringUtils.isTrimEmpty(sdkInitData.getXlxSecret()))
            taskChain.addTask(new GetXlxInitTask().setThreadType(ThreadType.MAIN));
        if (!StringUtils.isTrimEmpty(sdkInitData.getMgAppid()) && !StringUtils.isTrimEmpty(sdkInitData.getMgSecret()))
            taskChain.addTask(new GetMgInitTask().setThreadType(ThreadType.MAIN));
        if (!StringUtils.isTrimEmpty(sdkInitData.getBeiziAppid()))
            taskChain.addTask(new GetBeiziInitTask().setThreadType(ThreadType.MAIN));//倍孜
        if (!StringUtils.isTrimEmpty(sdkInitData.getTakuAppid()))
            taskChain.addTask(new GetTakuInitTask().setThreadType(ThreadType.MAIN));//TAKU


        taskChain.setTaskChainCallback(new TaskChainCallbackAdapter() {
            @Override
            public void onTaskChainCompleted(ITaskChainEngine engine, ITaskResult result) {

                // Set before onEnd so the pending 10 s timer sees the chain as finished and does
                // not also call onFail.
                timeOut = true;
                isRun = false;
                Timber.d("酷幻任务执行 :" + "总共耗时:" + (System.currentTimeMillis() - startTime) + "ms");
                SdkAppIdBean sdkInitData1 = result.getDataStore().getObject("ad_sdk_init_data", SdkAppIdBean.class);
                Timber.d("酷幻任务执行 :" + sdkInitData1.toString());
                sdkInitListener.onEnd(sdkInitData1);
            }
        });

        taskChain.start();
    }
}
