/*
 * Wraps a single feed-ad load by ZySigmobFeedLoad in a task and forwards every loader event, with
 * a debug log, to the caller's ZyGetAdListener. doTask first validates the listener and the slot,
 * then schedules a timeout of adSlot.getTimeOut() before starting the load. Whichever of invalid
 * input, timeout, load success or load failure arrives first completes the task through callBack.
 * The isLoad flag, read by both the timer and the listener, keeps later arrivals from completing
 * it again.
 */
package com.mimevio.infomercial.zy.task.feed;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobFeedLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * 广告加载初始化任务
 */
public class ZySigmobFeedAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZySigmobFeedAdTask.class.getSimpleName() + " :";
    private ZyAdSlot adSlot;
    private Activity activity;
    private ZyGetAdListener feedAdListener;
    /**
     * Shared by the timeout runnable and the listener callbacks; once true, callBack and the
     * timeout both return early.
     */
    private boolean isLoad = false;

    public ZySigmobFeedAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener feedAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.feedAdListener = feedAdListener;
    }

    @Override
    public String getName() {
        return "sigmob 信息流 广告 load任务";
    }

    @Override
    public void doTask() throws Exception {

        if (null == feedAdListener) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // A missing slot, or an ad id made only of whitespace, ends the task without arming the
        // timer.
        if (null == adSlot || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        // Example: if getTimeOut() is 2000 and the loader has not answered by then, this logs the
        // timeout and completes the task. A result that arrives afterwards is still forwarded but
        // does not complete it again.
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
        final ZySigmobFeedLoad adLoadTask = new ZySigmobFeedLoad();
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
                // ecpm is cast to int, which drops the fraction (8.7 gives 8), and is sent with
                // the loader, the network id and a short tag.
                feedAdListener.callAdObject(adLoadTask,(int) ecpm,ZyAdNetWorkEnum.SIGMOB.getNewWorkId(),"s");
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
     * Reports completion once, on success and on failure alike.
     */
    private void callBack() {
        if (isLoad) {
            return;
        }
        isLoad = true;
        notifyTaskSucceed();
    }

}
