/*
 * Performs a single feed-ad load with ZyYlhFeedLoad, handing it the Activity and slot, and echoes
 * each loader event, logged, to the caller's ZyGetAdListener. doTask validates its inputs, arms a
 * timer of adSlot.getTimeOut(), and then starts the load. A load success or failure, the timer, or
 * rejected input each lead to callBack. Because callBack sets the shared isLoad flag, only the
 * first of these marks the task done.
 */
package com.mimevio.infomercial.zy.task.feed;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhFeedLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * 广告加载初始化任务
 */
public class ZyYlhFeedAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyYlhFeedAdTask.class.getSimpleName() + " :";
    private ZyAdSlot adSlot;
    private Activity activity;
    private ZyGetAdListener feedAdListener;
    /**
     * False until callBack first runs; after that, the timer and every later callBack skip
     * completion.
     */
    private boolean isLoad = false;

    public ZyYlhFeedAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener feedAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.feedAdListener = feedAdListener;
    }

    @Override
    public String getName() {
        return "优量汇 信息流 广告 load任务";
    }

    @Override
    public void doTask() throws Exception {

        // A null listener finishes the task immediately; no timer or load starts, so no callback
        // follows.
        if (null == feedAdListener) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        if (null == adSlot || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: a load that fails at 500 ms with a 3000 ms timeout has already set
                // isLoad, so this run only returns.
                if (isLoad) {
                    return;
                }
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        // 加载信息流广告位
        final ZyYlhFeedLoad adLoadTask = new ZyYlhFeedLoad();
        adLoadTask.showNativeAd(activity,adSlot, new ZyGetAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                feedAdListener.isReadyCondition();
            }
            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                feedAdListener.callLoadSuccess(ecpm);
                // The truncated ecpm (for example 15.99 gives 15) goes to callAdObject together
                // with the loader, the network id and a short tag, right after callLoadSuccess.
                feedAdListener.callAdObject(adLoadTask,(int) ecpm, ZyAdNetWorkEnum.YLH.getNewWorkId(),"优");
                callBack();
            }
            @Override
            public void callLoadFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + message);
                // Forwarding happens before callBack, so the caller still hears of a failure even
                // if the timer has already finished the task.
                feedAdListener.callLoadFail(code, message);
                callBack();
            }
            @Override
            public void callShowFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + message);
                feedAdListener.callShowFail(code, message);
            }
            @Override
            public void callAdShow(int code) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                feedAdListener.callAdShow(code);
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
     * Shared completion point for every exit path; the guard keeps notifyTaskSucceed to a single
     * call.
     */
    private void callBack() {
        if (isLoad) {
            return;
        }
        isLoad = true;
        notifyTaskSucceed();
    }

}
