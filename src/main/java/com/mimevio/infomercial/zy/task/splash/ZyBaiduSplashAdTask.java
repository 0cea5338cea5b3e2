/*
 * Turns a splash-ad load via ZyBaiduSplashLoad into a task that completes once. It rejects a null
 * listener or a slot whose ad id fails the isTrimEmpty check, then schedules a timeout of
 * adSlot.getTimeOut(). It then starts the load with an inner listener that logs each event and
 * forwards it to the caller's ZyGetAdListener. Load success, load failure and timeout converge on
 * callBack, and isLoad makes notifyTaskSucceed run for the first only. Ready, show-fail, show,
 * click and close events are forwarded without ending the task.
 */
package com.mimevio.infomercial.zy.task.splash;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduSplashAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyBaiduSplashAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private ZyGetAdListener splashAdListener;
    private Activity activity;
    /**
     * Written only by callBack and read by the timeout runnable, so the two paths never both
     * complete the task.
     */
    private boolean isLoad = false;

    public ZyBaiduSplashAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener splashAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void doTask() throws Exception {
        //判断是否为空
        if (splashAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        //判断是否有足够参数
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Exits when a load result has already ended the task; on timeout, only the task
                // ends and the listener gets no callback.
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyBaiduSplashLoad adLoadTask = new ZyBaiduSplashLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                splashAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                splashAdListener.callLoadSuccess(ecpm);
                // The loader object is handed over with ecpm truncated toward zero, so 20.4 gives
                // 20.
                splashAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "度");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + message);
                // Relayed before callBack so the listener learns of the failure; the task itself
                // still ends through notifyTaskSucceed.
                splashAdListener.callLoadFail(code, message);
                callBack();
            }

            @Override
            public void callShowFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + message);
                splashAdListener.callShowFail(code, message);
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
     * A second caller, such as the timeout after a load failure, returns here without notifying
     * again.
     */
    private void callBack() {
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "百度 开屏 广告 load任务";
    }
}
