/*
 * Loads a splash ad with ZyBaiduOneSplashLoad and mirrors its callbacks to a ZyGetOneAdListener,
 * finishing the task once the load resolves. Both input checks, load success, load failure and the
 * timeout call callBack. isLoad then lets only the first of them reach notifyTaskSucceed. The
 * relay covers ready, load, show-fail, show, click and close events; no reward-verify handler is
 * overridden here. Show, click and close are passed on without changing isLoad.
 */
package com.mimevio.infomercial.zy.task.splash;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduOneSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduOneSplashAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyBaiduOneSplashAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private ZyGetOneAdListener splashAdListener;
    private Activity activity;
    /**
     * Completion flag. It is false until callBack first runs and is never reset, so an instance
     * can finish only once.
     */
    private boolean isLoad = false;

    public ZyBaiduOneSplashAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener splashAdListener) {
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

        // The timer starts before the loader is created. A result that arrives before the delay
        // sets isLoad, so this runnable exits early.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyBaiduOneSplashLoad adLoadTask = new ZyBaiduOneSplashLoad();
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
                // ecpm is cast to int (35.8 becomes 35) and passed with the loader, the network id
                // and a one-character label.
                splashAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "度");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + message);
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
     * Any later call, such as a timeout firing after load success, stops at the isLoad check.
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
