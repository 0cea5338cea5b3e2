/*
 * Runs one ZyBaiduOneRewardLoad ad load as a task step reporting to a ZyGetOneAdListener. doTask
 * checks the listener and slot, arms a timeout, then starts the loader with a listener that logs
 * events and passes them on, including the reward verification result. A failed check, load
 * success, load failure or the timeout ends the task through callBack, and the isLoad flag makes
 * the first of these the only one that counts.
 */
package com.mimevio.infomercial.zy.task.reward;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduOneRewardLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * 百度 激励 广告 task（ZyGetOneAdListener）
 */
public class ZyBaiduOneRewardAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyBaiduOneRewardAdTask.class.getSimpleName() + " :";
    /**
     * Becomes true on the first callBack; after that, neither the timeout nor any further load
     * callback can end the task again.
     */
    private boolean isLoad = false;
    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener rewardAdListener;

    public ZyBaiduOneRewardAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener rewardAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.rewardAdListener = rewardAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // A missing listener ends the task right away, since every loader callback below calls
        // rewardAdListener.
        if (rewardAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        // The delay is adSlot.getTimeOut(); if the loader has not reported success or failure by
        // then, the task ends here without telling the listener.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());
        ZyBaiduOneRewardLoad adLoadTask = new ZyBaiduOneRewardLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                rewardAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double price) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + price);
                rewardAdListener.callLoadSuccess(price);
                // The loader itself is handed over as the ad object, with the price cast to int,
                // so 56.4 becomes 56.
                rewardAdListener.callAdObject(adLoadTask, (int) price, ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "度");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                rewardAdListener.callLoadFail(code, msg);
                // A load failure also ends the task, after the listener has been told.
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                rewardAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int i) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                rewardAdListener.callAdShow(i);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                rewardAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                rewardAdListener.callAdClose();
            }

            // The reward result is passed on without logging and has no effect on task completion.
            @Override
            public void callRewardVerify(ZyRewardBean rewardBean) {
                rewardAdListener.callRewardVerify(rewardBean);
            }

        });
    }

    /**
     * Guarded so notifyTaskSucceed runs once whatever the outcome; for example, a success followed
     * by the timeout firing signals only once.
     */
    private void callBack() {
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "百度 激励 广告 load任务";
    }
}
