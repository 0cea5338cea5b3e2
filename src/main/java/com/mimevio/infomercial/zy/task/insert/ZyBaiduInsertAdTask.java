/*
 * Loads one interstitial ad through ZyBaiduInsertLoad and relays each loader event to the caller's
 * ZyGetAdListener. doTask checks its inputs, arms a timeout, then starts the load. Whichever of
 * load success, load failure or timeout comes first calls callBack, which sets isLoad and reports
 * completion through notifyTaskSucceed. Later outcomes see isLoad already set and do nothing.
 * Show, click and close events keep reaching the listener after the task has ended.
 */
package com.mimevio.infomercial.zy.task.insert;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduInsertAdTask extends AbstractTask implements ZyHandlerAction {


    private static final String TAG = ZyBaiduInsertAdTask.class.getSimpleName() + " :";
    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetAdListener insertAdListener;


    /**
     * Set once the task has reported completion. The timeout runnable and the load callbacks share
     * it, so only the first finisher counts.
     */
    private boolean isLoad = false;

    public ZyBaiduInsertAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener insertAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.insertAdListener = insertAdListener;

    }

    @Override
    public void doTask() throws Exception {
        // With no listener there is no one to receive the ad, so the task ends at once without
        // starting a load.
        if (insertAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // A missing slot, or an ad id that is empty after trimming, also ends the task before any
        // timer or load starts.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }


        // The timer is armed before the load begins, so the timeout covers the whole load. If a
        // load result already ended the task, the isLoad check makes this runnable do nothing.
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


        ZyBaiduInsertLoad adLoadTask = new ZyBaiduInsertLoad();

        adLoadTask.showNativeAd(activity, adSlot, new ZyGetAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                insertAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                insertAdListener.callLoadSuccess(ecpm);

                // The eCPM is cast to int, which drops the fraction: 12.9 becomes 12. The loader
                // object itself is handed back to the caller.
                insertAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "度");

                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                insertAdListener.callLoadFail(code, msg);
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                // A render failure is only forwarded. It does not end the task.
                insertAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int adId) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                insertAdListener.callAdShow(adId);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                insertAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                insertAdListener.callAdClose();
            }
        });
    }

    /**
     * The first call sets isLoad and notifies. Every later call returns at once, so
     * notifyTaskSucceed runs at most once per task even if failure, success and timeout all
     * arrive.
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
        return "百度 插屏 广告 load任务";
    }
}
