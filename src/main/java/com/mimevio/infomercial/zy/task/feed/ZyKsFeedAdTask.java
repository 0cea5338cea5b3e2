/*
 * Runs one feed-ad load through ZyKsFeedLoad as a task and passes each loader callback on to the
 * caller's ZyGetAdListener, logging it first. doTask checks its inputs, arms a timeout of
 * adSlot.getTimeOut(), and then starts the load. The task ends through callBack on whichever comes
 * first: bad input, the timeout, a load success or a load failure. The isLoad flag is shared by
 * the timeout runnable and the listener, so notifyTaskSucceed runs at most once.
 */
package com.mimevio.infomercial.zy.task.feed;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.ks.ZyKsFeedLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * 广告加载初始化任务
 */
public class ZyKsFeedAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyKsFeedAdTask.class.getSimpleName() + " :";
    private ZyAdSlot adSlot;
    private ZyGetAdListener feedAdListener;
    /**
     * Set by the first callBack; any later callBack or timeout run sees it and does nothing.
     */
    private boolean isLoad = false;

    public ZyKsFeedAdTask(ZyAdSlot adSlot, ZyGetAdListener feedAdListener) {
        this.adSlot = adSlot;
        this.feedAdListener = feedAdListener;
    }

    @Override
    public String getName() {
        return "快手 信息流 广告 load任务";
    }

    @Override
    public void doTask() throws Exception {

        // With no listener there is nothing to report to, so the task ends at once and no timer or
        // load is started.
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
                // Example: with a 3000 ms timeout and a success at 1200 ms, isLoad is already true
                // here, so the task is not ended twice.
                if (isLoad) {
                    return;
                }
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        // 加载信息流广告位
        final ZyKsFeedLoad adLoadTask = new ZyKsFeedLoad();
        adLoadTask.showNativeAd(adSlot, new ZyGetAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                feedAdListener.isReadyCondition();
            }
            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                feedAdListener.callLoadSuccess(ecpm);
                // The price given with the ad object is truncated, not rounded: an ecpm of 12.9
                // becomes 12. The loader instance, the network id and a short tag go with it.
                feedAdListener.callAdObject(adLoadTask,(int) ecpm,ZyAdNetWorkEnum.KUAISHOU.getNewWorkId(),"手");
                callBack();
            }
            @Override
            public void callLoadFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + message);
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
     * Ends the task only once; a failure or timeout ends it through notifyTaskSucceed, just as a
     * success does.
     */
    private void callBack() {
        if (isLoad) {
            return;
        }
        isLoad = true;
        notifyTaskSucceed();
    }

}
