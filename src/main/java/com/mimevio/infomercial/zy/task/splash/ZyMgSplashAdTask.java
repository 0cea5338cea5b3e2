/*
 * Drives one ZyMgSplashLoad request for an activity as a task and relays its events to a
 * ZyGetAdListener. doTask validates the listener and ad id, posts a timeout for
 * adSlot.getTimeOut(), and starts the loader. Timeout, load success, load failure and invalid
 * input all finish through callBack, which the isLoad flag limits to a single notifyTaskSucceed.
 * Show, click, close and render-failure events only pass through and leave the task state alone.
 */
package com.mimevio.infomercial.zy.task.splash;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.mg.ZyMgSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyMgSplashAdTask extends AbstractTask implements ZyHandlerAction {


    private static final String TAG = ZyMgSplashAdTask.class.getSimpleName() + " :";

    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetAdListener splashAdListener;

    /**
     * Starts false and flips once in callBack; both the timeout runnable and callBack read it so
     * the task never finishes twice.
     */
    private boolean isLoad = false;


    public ZyMgSplashAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener splashAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // With no listener, nothing could receive a result, so the task finishes at once without
        // loading.
        if (splashAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
        // Posted before loading so that a stalled request still ends the task. If the load has
        // already reported when this runs, isLoad is true and it returns.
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

        final ZyMgSplashLoad adLoadTask = new ZyMgSplashLoad();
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
                // The loader instance is the ad object handed over. The int cast truncates, so an
                // ecpm of 15.6 is passed as 15, along with the network id from ZyAdNetWorkEnum and
                // the tag "mg".
                splashAdListener.callAdObject(adLoadTask, (int) ecpm,
                        ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "mg");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                splashAdListener.callLoadFail(code, msg);
                // Failure also completes the task, through the same notifyTaskSucceed path as
                // success.
                callBack();
            }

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
