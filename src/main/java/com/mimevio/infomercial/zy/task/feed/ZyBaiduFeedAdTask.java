/*
 * Runs one feed ad load for an Activity as a task. doTask rejects a missing listener or an
 * unusable slot, schedules a timeout and starts a ZyBaiduFeedLoad, relaying its events to
 * feedAdListener with a log line each. The isLoad flag is shared by the timeout runnable and the
 * load callbacks, so whichever of timeout, success or failure comes first ends the task. Later
 * callbacks only forward events.
 */
package com.mimevio.infomercial.zy.task.feed;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduFeedLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduFeedAdTask extends AbstractTask implements ZyHandlerAction {
    private Activity activity;
    private ZyAdSlot adSlot;
    private static final String TAG = ZyBaiduFeedAdTask.class.getSimpleName() + " :";
    private boolean isLoad = false;

    private ZyGetAdListener feedAdListener;

    public ZyBaiduFeedAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener feedAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.feedAdListener = feedAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // With no listener to receive a result, the task finishes at once and never arms a timeout
        // or starts the loader.
        if (feedAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a success or failure has already finished the task, the timer firing later
                // must not log a false timeout.
                if (isLoad)
                    return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        final ZyBaiduFeedLoad adLoadTask = new ZyBaiduFeedLoad();


        adLoadTask.showNativeAd(activity, adSlot, new ZyGetAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                feedAdListener.isReadyCondition();
            }


            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                feedAdListener.callLoadSuccess(ecpm);
                // The listener receives the loader as the ad object together with the ecpm cast to
                // int, so 15.99 becomes 15, plus the network id and a short tag.
                feedAdListener.callAdObject(adLoadTask,(int) ecpm, ZyAdNetWorkEnum.BAIDU.getNewWorkId(),"度");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                feedAdListener.callLoadFail(code, msg);
                callBack();
            }


            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                // A render failure happens after loading, so it is only forwarded and does not
                // affect task completion.
                feedAdListener.callShowFail(code, msg);
            }
            @Override
            public void callAdShow(int ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                feedAdListener.callAdShow(ecpm);
            }
            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                feedAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                feedAdListener.callAdClose();
            }

        });
    }

    /**
     * Every outcome leaves the task through this single exit. The isLoad guard makes a success
     * that races the timeout report completion once, not twice.
     */
    private void callBack() {
        if (isLoad)
            return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "百度 信息流 广告 load任务";
    }
}
