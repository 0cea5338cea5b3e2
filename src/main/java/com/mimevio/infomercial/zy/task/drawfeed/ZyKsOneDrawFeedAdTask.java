/*
 * Runs one load of a draw-style feed ad as a task. doTask first checks the listener and the slot,
 * then arms a timeout and starts a ZyKsDrawOneFeedLoad whose events are logged and relayed to the
 * caller's ZyGetOneAdListener. Completion is reported through callBack, which the timeout, a load
 * success or a load failure can each reach first. Show, click and close events keep being
 * forwarded after the task has finished.
 */
package com.mimevio.infomercial.zy.task.drawfeed;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.ks.ZyKsDrawOneFeedLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyKsOneDrawFeedAdTask extends AbstractTask implements ZyHandlerAction {
    private ZyAdSlot adSlot;
    private static final String TAG = ZyKsOneDrawFeedAdTask.class.getSimpleName() + " :";
    /**
     * Becomes true on the first callBack, after which the timeout runnable and any further
     * callBack calls do nothing.
     */
    private boolean isLoad = false;

    private ZyGetOneAdListener ZyGetAdListener;

    public ZyKsOneDrawFeedAdTask(ZyAdSlot adSlot, ZyGetOneAdListener zyGetAdListener) {
        this.adSlot = adSlot;
        this.ZyGetAdListener = zyGetAdListener;
    }

    @Override
    public void doTask() throws Exception {
        if (ZyGetAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        // This check comes before postDelayed because the timeout delay is read from adSlot. A
        // null slot or a blank or whitespace-only ad id ends the task here.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
        // The timer is armed before the load starts, so a loader that never calls back still ends
        // the task after adSlot.getTimeOut().
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoad)
                    return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        final ZyKsDrawOneFeedLoad adLoadTask = new ZyKsDrawOneFeedLoad();
        adLoadTask.showNativeAd(adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                ZyGetAdListener.isReadyCondition();
            }


            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
                // Hands the loader itself to the caller as the ad object. The cast truncates the
                // ecpm toward zero, so 87.6 becomes 87.
                ZyGetAdListener.callAdObject(adLoadTask,(int) ecpm, ZyAdNetWorkEnum.KUAISHOU.getNewWorkId(),"手");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                ZyGetAdListener.callLoadFail(code, msg);
                // A failed load still completes the task through notifyTaskSucceed, and the caller
                // learns of the failure only from callLoadFail.
                callBack();
            }


            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                ZyGetAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                ZyGetAdListener.callAdShow(ecpm);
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

    private void callBack() {
        if (isLoad)
            return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手 视频流 广告 load任务";
    }
}
