/*
 * Loads an interstitial ad through ZyBeiziInsertLoad and forwards each loader callback to the
 * caller's ZyGetAdListener. After validating the listener and ad id, doTask starts a timeout of
 * adSlot.getTimeOut() and then the load. Load success, load failure and the timeout each call
 * callBack. Only the first of these marks isLoad and fires notifyTaskSucceed. Ready, show-failure,
 * show, click and close events are only relayed and never end the task.
 */
package com.mimevio.infomercial.zy.task.insert;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBeiziInsertAdTask extends AbstractTask implements ZyHandlerAction {


    private static final String TAG = ZyBeiziInsertAdTask.class.getSimpleName() + " :";
    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetAdListener insertAdListener;


    /**
     * Records that completion was reported, read by the timeout and by every finishing callback so
     * the task ends only once.
     */
    private boolean isLoad = false;

    public ZyBeiziInsertAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener insertAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.insertAdListener = insertAdListener;

    }

    @Override
    public void doTask() throws Exception {
        // Without a listener the result would go nowhere, so the task finishes here and skips the
        // load.
        if (insertAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // A null slot or a blank ad id means the request cannot be made. The task finishes before
        // scheduling anything.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }


        // Scheduled ahead of the load so the deadline spans the full request. It does nothing if a
        // load result already set isLoad.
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

        ZyBeiziInsertLoad adLoadTask = new ZyBeiziInsertLoad();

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

                // The eCPM passes through an int cast, truncating toward zero: 20.99 becomes 20.
                // The loader is passed to the caller along with it.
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
                // Rendering failure is reported to the listener only. Completion has already been
                // decided by the load result or the timeout.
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
     * Single-shot completion. Every path that ends the task goes through here, and the isLoad
     * check stops a second notifyTaskSucceed.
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
