/*
 * Loads a draw-feed ad through ZyCsjOneDrawFeedLoad as one task, reporting to a ZyGetOneAdListener
 * instead of a ZyGetAdListener. After the listener and slot checks, doTask arms a timeout and
 * starts the load. The loader's callbacks are logged and forwarded. Load success, load failure or
 * timeout each try to end the task via callBack, where isLoad lets only the first one through.
 */
package com.mimevio.infomercial.zy.task.drawfeed;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjOneDrawFeedLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * @Description: 广告任务拉取任务
 */
public class ZyCsjOneDrawFeedAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyCsjOneDrawFeedAdTask.class.getSimpleName() + " :";
    /**
     * Typed ZyGetOneAdListener despite its name; the constructor stores it as given, and a null
     * value is caught only when doTask runs.
     */
    private ZyGetOneAdListener ZyGetAdListener;
    private Activity activity;
    private ZyAdSlot adSlot;
    private boolean isLoad = false;

    public ZyCsjOneDrawFeedAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener ZyGetAdListener) {
        super();
        this.activity = activity;
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;
    }

    @Override
    public void doTask() throws Exception {
        if (ZyGetAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        // A missing slot or ad id ends the task before the timeout is armed, so no delayed
        // runnable is left behind.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
        // Posted before showNativeAd so that it still fires when the loader never reports; the
        // delay is adSlot.getTimeOut().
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

        ZyCsjOneDrawFeedLoad adLoadTask = new ZyCsjOneDrawFeedLoad();
        // Inside the body, the bare name ZyGetAdListener refers to the field of type
        // ZyGetOneAdListener.
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {


            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                ZyGetAdListener.isReadyCondition();
            }


            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);
                // The loader is handed on with ecpm truncated, not rounded, so 25.99 becomes 25;
                // the CSJ network id is passed with it.
                ZyGetAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.CSJ.getNewWorkId(), "手");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败，" + " code：" + code + " msg：" + msg);

                // A load failure is forwarded before callBack, so the listener hears of it before
                // the task is reported as finished.
                ZyGetAdListener.callLoadFail(code, msg);
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败，" + " code：" + code + " msg：" + msg);

                // Not followed by callBack: show, click and close events can still be forwarded
                // after the task has ended.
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
        // If the timeout fired first, a late success still reaches the listener with callAdObject,
        // but stops here without a second notifyTaskSucceed.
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
