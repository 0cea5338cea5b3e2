/*
 * Loads one splash ad as a task. doTask checks the listener and slot, arms a timeout with
 * postDelayed, then starts a ZyKsOneSplashLoad whose callbacks are logged and relayed to the
 * caller's ZyGetOneAdListener. Bad input, the timeout, load success and load failure all end the
 * task through callBack, and the isLoad flag lets only the first of them count. Show, click and
 * close events keep reaching the listener after the task has ended.
 */
package com.mimevio.infomercial.zy.task.splash;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.ks.ZyKsOneSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyKsOneSplashAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyKsOneSplashAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private ZyGetOneAdListener splashAdListener;

    /**
     * Set by the first callBack. After that, neither the pending timeout nor any later result can
     * end the task again.
     */
    private boolean isLoad = false;


    public ZyKsOneSplashAdTask(ZyAdSlot adSlot, ZyGetOneAdListener splashAdListener) {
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
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
        // Armed before the load so that a loader that never answers still ends the task. With
        // getTimeOut() returning 3000, a load that has not reported by the time this runs is
        // logged as timed out and the task completes.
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

        final ZyKsOneSplashLoad adLoadTask = new ZyKsOneSplashLoad();
        adLoadTask.showNativeAd(adSlot, new ZyGetOneAdListener() {

            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                splashAdListener.isReadyCondition();

            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                splashAdListener.callLoadSuccess(ecpm);
                // The cast drops the fraction, so an ecpm of 12.9 is reported as 12, and the
                // loader itself is handed over as the ad object.
                splashAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.KUAISHOU.getNewWorkId(), "手");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                splashAdListener.callLoadFail(code, msg);
                callBack();
            }

            // Only relayed: show failures do not call callBack, so they never end the task.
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
     * notifyTaskSucceed is used for every outcome, failures and timeout included, so the real
     * result reaches the caller only through splashAdListener.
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
        return "快手 开屏 广告 load任务";
    }
}
