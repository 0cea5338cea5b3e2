/*
 * Runs one banner ad load as a task: doTask checks the listener and slot, arms a timeout, then
 * starts a ZyYlhBannerLoad whose callbacks are logged and forwarded to the caller's listener. The
 * timeout runnable and the load callbacks share the isLoad flag. callBack uses that flag so the
 * task is ended through notifyTaskSucceed once, by whichever of load success, load failure or
 * timeout comes first.
 */
package com.mimevio.infomercial.zy.task.banner;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhBannerLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * @Description: 广告任务拉取任务
 */
public class ZyYlhBannerAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyYlhBannerAdTask.class.getSimpleName() + " :";
    private ZyGetAdListener ZyGetAdListener;
    private Activity activity;
    private ZyAdSlot adSlot;
    /**
     * Set on the first callBack and never reset, so an instance ends its task at most once.
     */
    private boolean isLoad = false;

    public ZyYlhBannerAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener ZyGetAdListener) {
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
        // A null slot or an ad id that is empty after trimming ends the task before the timeout is
        // armed or any load starts.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        // Armed before loading so a loader that never answers still ends the task after
        // adSlot.getTimeOut(); if a result came first, isLoad turns the runnable into a no-op.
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

        ZyYlhBannerLoad adLoadTask = new ZyYlhBannerLoad();
        Timber.d("ZY_任务" + TAG + "广告 " + ZyYlhBannerLoad.class.getSimpleName());
        // The bare name ZyGetAdListener in this body resolves to the outer field, since a variable
        // obscures a type of the same name, so each callback forwards to the caller's listener and
        // not to this anonymous object.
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
                // The loader itself is handed over with ecpm truncated to int, so 12.9 is passed
                // as 12, together with the YLH network id.
                ZyGetAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.YLH.getNewWorkId(), "优");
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
                // Render, show, click and close events only forward and never call callBack, so
                // they can still arrive after the task has ended.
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
        if (isLoad) {
            return;
        }
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "优量汇 横幅 广告 load任务";
    }
}
