/*
 * Runs one ZyYlhOneInsertLoad ad load as a task step that reports to a ZyGetOneAdListener. doTask
 * checks its inputs, schedules a timeout, then starts the loader with a listener that logs every
 * event and passes it on. The first of a failed check, load success, load failure or timeout ends
 * the task through callBack; later events still reach the caller but cannot end the task again.
 */
package com.mimevio.infomercial.zy.task.insert;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhOneInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * 优量汇 插屏 广告 task（ZyGetOneAdListener）
 */
public class ZyYlhOneInsertAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyYlhOneInsertAdTask.class.getSimpleName() + " :";
    /**
     * Shared completion flag: it is set by the first callBack and read by the timeout runnable and
     * by callBack itself.
     */
    private boolean isLoad = false;
    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener insertAdListener;

    public ZyYlhOneInsertAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener insertAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.insertAdListener = insertAdListener;
    }

    @Override
    public void doTask() throws Exception {
        if (insertAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // A null slot, or an ad id that GeneralUtils.isTrimEmpty treats as empty, cannot be
        // loaded, so the task ends before any timeout is scheduled.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        // Scheduling the timeout first means the task ends even if the loader never reports; a
        // late run after success or failure sees isLoad set and returns.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());
        ZyYlhOneInsertLoad adLoadTask = new ZyYlhOneInsertLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                insertAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double price) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + price);
                insertAdListener.callLoadSuccess(price);
                // Truncating cast: an ecpm of 120.9 reaches callAdObject as 120, while
                // callLoadSuccess above gets the full double.
                insertAdListener.callAdObject(adLoadTask, (int) price, ZyAdNetWorkEnum.YLH.getNewWorkId(), "优");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                insertAdListener.callLoadFail(code, msg);
                callBack();
            }

            // Render, show, click and close events are only passed on to the caller; none of them
            // calls callBack, so they never end the task or end it again.
            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                insertAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int i) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                insertAdListener.callAdShow(i);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                insertAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                insertAdListener.callAdClose();
            }
        });
    }

    /**
     * Ends the task once: the first call sets isLoad and notifies success, and later calls from
     * the timeout or the loader return at once.
     */
    private void callBack() {
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "优量汇 插屏 广告 load任务";
    }
}
