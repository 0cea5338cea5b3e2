/*
 * Same flow as the Beizi interstitial task, but it uses ZyBeiziOneInsertLoad and reports to a
 * ZyGetOneAdListener. doTask rejects a missing listener or a blank ad id, posts a timeout of
 * adSlot.getTimeOut(), and starts the load. The first of load success, load failure or timeout
 * goes through callBack, which sets isLoad and calls notifyTaskSucceed once. Events after loading,
 * such as show, click and close, are forwarded regardless of whether the task has ended.
 */
package com.mimevio.infomercial.zy.task.insert;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziOneInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBeiziOneInsertAdTask extends AbstractTask implements ZyHandlerAction {


    private static final String TAG = ZyBeiziOneInsertAdTask.class.getSimpleName() + " :";
    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener insertAdListener;


    /**
     * Completion flag shared by the delayed runnable and the loader callbacks. Once true, further
     * finish attempts are ignored.
     */
    private boolean isLoad = false;

    public ZyBeiziOneInsertAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener insertAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.insertAdListener = insertAdListener;

    }

    @Override
    public void doTask() throws Exception {
        // The task cannot deliver anything without a listener, so it completes right away and no
        // load is attempted.
        if (insertAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // The ad id is checked after trimming, so one made only of spaces counts as missing. In
        // that case the task completes with no timer and no load.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }


        // Posting the timer first means the deadline counts from before the request starts. The
        // isLoad check lets a finished task ignore it.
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

        ZyBeiziOneInsertLoad adLoadTask = new ZyBeiziOneInsertLoad();

        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                insertAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                insertAdListener.callLoadSuccess(ecpm);

                // The double eCPM is narrowed to int by truncation, so 3.5 is passed as 3. The
                // loader instance goes to the caller for later use.
                insertAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "bz");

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
                // Only relayed: a show failure neither ends nor restarts the task.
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
     * Makes finishing idempotent. The first of success, failure or timeout notifies, and any later
     * arrival returns immediately.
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
        return "倍孜 插屏 广告 load任务";
    }
}
