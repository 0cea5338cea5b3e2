/*
 * Runs one splash-ad load through ZyCsjSplashLoad as a task, passing every loader event, logged,
 * to the caller's ZyGetAdListener. doTask checks the listener and slot, schedules a timeout check
 * and then starts the loader. The earliest of a failed check, the timeout, a load success or a
 * load failure closes the task through callBack. With isLoad shared between the timeout runnable
 * and the relay, notifyTaskSucceed is called only once, while later events still go to the
 * listener.
 */
package com.mimevio.infomercial.zy.task.splash;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyCsjSplashAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyCsjSplashAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private Activity activity;

    private ZyGetAdListener splashAdListener;
    /**
     * Records that callBack has already closed the task; the timeout runnable checks it to avoid
     * reporting after a load result.
     */
    private boolean isLoad = false;

    public ZyCsjSplashAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener listener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.splashAdListener = listener;
    }

    @Override
    public void doTask() throws Exception {
        // Each relay calls the listener, so it is checked first; a null listener still closes the
        // task via callBack.
        if (splashAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // Checked before scheduling the timeout, which needs adSlot.getTimeOut(); an ad id that
        // GeneralUtils.isTrimEmpty rejects closes the task immediately.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A load result already closed the task, so the timeout has nothing to do.
                if (isLoad) {
                    return;
                }
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyCsjSplashLoad adLoadTask = new ZyCsjSplashLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                splashAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                splashAdListener.callLoadSuccess(ecpm);
                // Passes the loader as the ad object and truncates the eCPM through the cast, e.g.
                // 5.6 becomes 5.
                splashAdListener.callAdObject(adLoadTask, (int) ecpm,
                    ZyAdNetWorkEnum.CSJ.getNewWorkId(), "手");
                // Runs only after the listener has the ad object; if the timeout already closed
                // the task, callBack does nothing.
                callBack();
            }


            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                splashAdListener.callLoadFail(code, msg);
                callBack();
            }

            // These events are only relayed; render failure, show, click and close never close the
            // task.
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
     * Closes the task for any outcome, failures and timeouts included: the first call sets isLoad
     * and calls notifyTaskSucceed, and later calls return straight away.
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
