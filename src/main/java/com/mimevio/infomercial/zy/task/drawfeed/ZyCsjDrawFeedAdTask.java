/*
 * Runs one draw-feed ad load through ZyCsjDrawFeedLoad as a task, logging each loader callback and
 * relaying it to the caller's listener. doTask first rejects a missing listener, slot or ad id,
 * then arms a timeout and starts the load. Success, failure and timeout all end the task through
 * callBack, which the isLoad flag limits to a single notifyTaskSucceed.
 */
package com.mimevio.infomercial.zy.task.drawfeed;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjDrawFeedLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * @Description: 广告任务拉取任务
 */
public class ZyCsjDrawFeedAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyCsjDrawFeedAdTask.class.getSimpleName() + " :";
    private ZyGetAdListener ZyGetAdListener;
    private Activity activity;
    private ZyAdSlot adSlot;
    /**
     * Shared by the timeout runnable and callBack; once true, later results no longer end the
     * task.
     */
    private boolean isLoad = false;

    public ZyCsjDrawFeedAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener ZyGetAdListener) {
        super();
        this.activity = activity;
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // With no listener the task ends immediately; nothing is loaded and no timeout is armed.
        if (ZyGetAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
        // The timeout ends the task only if neither callLoadSuccess nor callLoadFail has done so;
        // the isLoad check keeps it from logging a false timeout.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoad) {
                    return;
                }
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyCsjDrawFeedLoad adLoadTask = new ZyCsjDrawFeedLoad();
        // Each override forwards through the outer field named ZyGetAdListener, which obscures the
        // type of the same name inside this body.
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetAdListener() {


            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                ZyGetAdListener.isReadyCondition();
            }


            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
                // After the listener sees the exact ecpm, callAdObject receives the loader, ecpm
                // cast to int (8.6 becomes 8), the CSJ network id and a fixed label.
                ZyGetAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.CSJ.getNewWorkId(), "手");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败，" + " code：" + code + " msg：" + msg);

                ZyGetAdListener.callLoadFail(code, msg);
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败，" + " code：" + code + " msg：" + msg);

                // Show failures are passed on but do not call callBack, so a show failure alone
                // leaves the timeout pending.
                ZyGetAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int ecpmLevel) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                ZyGetAdListener.callAdShow(ecpmLevel);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                ZyGetAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                ZyGetAdListener.callAdClose();
            }
        });
    }

    /**
     * 当次加载成功失败只回调一次
     */
    private void callBack() {
        // Second and later calls, from a late timeout or from a load result after a timeout,
        // return here, so notifyTaskSucceed runs once per instance.
        if (isLoad) {
            return;
        }
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "穿山甲 视频流 广告 load任务";
    }
}
