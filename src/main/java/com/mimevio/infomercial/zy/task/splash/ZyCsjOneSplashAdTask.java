/*
 * Runs one splash-ad load through ZyCsjOneSplashLoad as a task and forwards each loader event,
 * with a log line, to the caller's ZyGetOneAdListener. doTask verifies the listener and slot, arms
 * a timeout check and then starts the loader. The first of a failed check, the timeout, a load
 * success or a load failure completes the task via callBack. Because the timeout runnable and the
 * relay share isLoad, notifyTaskSucceed runs at most once, and later events are still passed on.
 */
package com.mimevio.infomercial.zy.task.splash;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjOneSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyCsjOneSplashAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyCsjOneSplashAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private Activity activity;

    private ZyGetOneAdListener splashAdListener;
    /**
     * Becomes true when callBack first reports completion; the timeout runnable reads it so a late
     * timeout stays quiet.
     */
    private boolean isLoad = false;

    public ZyCsjOneSplashAdTask(Activity activity, ZyAdSlot adSlot,
        ZyGetOneAdListener listener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.splashAdListener = listener;
    }

    @Override
    public void doTask() throws Exception {
        // The listener is checked first since each relay calls it; without one the task is still
        // completed through callBack.
        if (splashAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // The slot must be non-null before the timeout is armed, which reads adSlot.getTimeOut();
        // an ad id failing GeneralUtils.isTrimEmpty completes the task at once.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when a load result already completed the task.
                if (isLoad) {
                    return;
                }
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyCsjOneSplashLoad adLoadTask = new ZyCsjOneSplashLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                splashAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                splashAdListener.callLoadSuccess(ecpm);
                // The eCPM is cut to an int, e.g. 8.99 becomes 8, and the loader is handed over as
                // the ad object.
                splashAdListener.callAdObject(adLoadTask, (int) ecpm,
                    ZyAdNetWorkEnum.CSJ.getNewWorkId(), "手");
                // Comes after the listener calls so the ad object is delivered before completion
                // is reported; if the timeout won, nothing more is reported.
                callBack();
            }


            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                splashAdListener.callLoadFail(code, msg);
                callBack();
            }

            // Render failure, show, click and close are forwarded only; the task's outcome is
            // already fixed by load success or failure.
            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                splashAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                splashAdListener.callAdShow(ecpm);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                splashAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                splashAdListener.callAdClose();
            }
        });
    }

    /**
     * The one completion path for every outcome, failures and timeouts included: the first call
     * sets isLoad and calls notifyTaskSucceed, and repeats return without effect.
     */
    private void callBack() {
        if (isLoad) {
            return;
        }

        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "穿山甲 开屏 广告 load任务";
    }
}
