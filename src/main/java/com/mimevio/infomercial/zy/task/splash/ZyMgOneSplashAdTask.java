/*
 * Pairs a timeout with a ZyMgOneSplashLoad request. doTask first checks the listener and slot,
 * then posts a delayed check of isLoad and starts the loader with the stored activity. Each loader
 * callback is logged and forwarded to the ZyGetOneAdListener, and only load success and load
 * failure also call callBack. Like the timeout and the input checks, callBack ends the task
 * through the isLoad latch, so notifyTaskSucceed runs once.
 */
package com.mimevio.infomercial.zy.task.splash;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.mg.ZyMgOneSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * Task that loads one splash ad through ZyMgOneSplashLoad for the given activity and finishes once,
 * on load result, invalid input or timeout.
 */
public class ZyMgOneSplashAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyMgOneSplashAdTask.class.getSimpleName() + " :";

    /**
     * Passed straight to the loader; unlike the slot and the listener, it is not checked here.
     */
    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener splashAdListener;

    /**
     * Shared by callBack and the timeout runnable: once it is true, neither can end the task
     * again.
     */
    private boolean isLoad = false;


    public ZyMgOneSplashAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener splashAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void doTask() throws Exception {
        if (splashAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        // The timeout is read from the slot, so this check must pass before postDelayed touches
        // adSlot.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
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

        final ZyMgOneSplashLoad adLoadTask = new ZyMgOneSplashLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {

            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                splashAdListener.isReadyCondition();

            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                splashAdListener.callLoadSuccess(ecpm);
                // Reports the loader itself as the ad object, with the price cut to an int (9.99
                // becomes 9), the network id from ZyAdNetWorkEnum and the tag "mg".
                splashAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "mg");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                splashAdListener.callLoadFail(code, msg);
                callBack();
            }

            // Does not call callBack, so a render failure leaves the task state untouched.
            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                splashAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                splashAdListener.callAdShow(ecpm);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                splashAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                splashAdListener.callAdClose();
            }
        });


    }

    /**
     * The first caller wins: a second call, such as the timeout firing after callLoadFail, returns
     * without notifying again. Every outcome, failures included, is signalled as
     * notifyTaskSucceed.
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
        return "芒果 开屏 广告 load任务";
    }
}
