/*
 * Loads one feed ad through ZyMgFeedLoad, giving it the stored Activity and slot, and relays each
 * loader event to the caller's ZyGetAdListener with a debug log. doTask rejects a missing listener
 * or ad id, starts a timer of adSlot.getTimeOut(), and then begins the load. A load result, the
 * timer or a rejected input reaches callBack, and the first of these to arrive finishes the task.
 * The isLoad flag guards callBack, so any later arrival is ignored.
 */
package com.mimevio.infomercial.zy.task.feed;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.mg.ZyMgFeedLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * 广告加载初始化任务
 */
public class ZyMgFeedAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyMgFeedAdTask.class.getSimpleName() + " :";
    private ZyAdSlot adSlot;
    private Activity activity;
    private ZyGetAdListener feedAdListener;
    /**
     * Becomes true on the first callBack and never goes back to false, which makes the task's
     * completion one-shot.
     */
    private boolean isLoad = false;

    public ZyMgFeedAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener feedAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.feedAdListener = feedAdListener;
    }

    @Override
    public String getName() {
        return "芒果 信息流 广告 load任务";
    }

    @Override
    public void doTask() throws Exception {

        if (null == feedAdListener) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // A null slot, or an ad id that is empty after trimming, also finishes the task at once
        // without a load.
        if (null == adSlot || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        // If neither callLoadSuccess nor callLoadFail has run when the delay ends, the timeout
        // finishes the task. Otherwise this runnable returns without doing anything.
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

        // 加载信息流广告位
        final ZyMgFeedLoad adLoadTask = new ZyMgFeedLoad();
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
                feedAdListener.callAdObject(adLoadTask,(int) ecpm,ZyAdNetWorkEnum.BAIDU.getNewWorkId(),"mg");
                callBack();
            }
            @Override
            public void callLoadFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + message);
                feedAdListener.callLoadFail(code, message);
                // A failure that comes after the timeout is still forwarded to feedAdListener, but
                // callBack then returns early without notifying again.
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
     * This is the only path to notifyTaskSucceed, and it is taken for failures as well as for
     * success.
     */
    private void callBack() {
        if (isLoad) {
            return;
        }
        isLoad = true;
        notifyTaskSucceed();
    }

}
