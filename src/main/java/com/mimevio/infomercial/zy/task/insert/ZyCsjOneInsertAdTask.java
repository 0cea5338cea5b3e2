/*
 * Runs one interstitial load through ZyCsjOneInsertLoad as a single task, forwarding every result
 * and show event to a ZyGetOneAdListener. Missing input, meaning a null listener or a null slot or
 * blank ad id, ends the task at once. Otherwise a delayed timeout is posted before the load
 * starts, and the first of timeout, load success or load failure calls callBack. callBack flips
 * isLoad and calls notifyTaskSucceed, so completion is reported once whatever the outcome. Later
 * events are still relayed to the listener.
 */
package com.mimevio.infomercial.zy.task.insert;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjOneInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyCsjOneInsertAdTask extends AbstractTask implements ZyHandlerAction {

    private final static String TAG = ZyCsjOneInsertAdTask.class.getSimpleName() + " :";

    private Activity activity;
    /**
     * Completion flag read by both the timeout runnable and the loader callbacks; once set, it
     * stays set for the life of the instance.
     */
    private boolean isLoad = false;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener insertAdListener;

    public ZyCsjOneInsertAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener insertAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.insertAdListener = insertAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // With no listener nothing could receive the ad, so the task ends without loading.
        if (insertAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        //超时
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips both the log and callBack when success or failure came first.
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyCsjOneInsertLoad adLoadTask = new ZyCsjOneInsertLoad();

        // The Activity given to the constructor goes straight to the loader and is not checked
        // here.
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                insertAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                insertAdListener.callLoadSuccess(ecpm);
                // Passes the loader as the ad object so the listener can show it later. ecpm is
                // truncated, not rounded: 7.99 is sent as 7.
                insertAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.CSJ.getNewWorkId(), "手");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                insertAdListener.callLoadFail(code, msg);
                // A load failure also ends the task through the same completion path as success.
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                insertAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int type) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                insertAdListener.callAdShow(type);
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

    private void callBack() {
        // Guards against double completion when a load result and the timeout both arrive.
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "穿山甲 插屏 广告 load任务";
    }
}
