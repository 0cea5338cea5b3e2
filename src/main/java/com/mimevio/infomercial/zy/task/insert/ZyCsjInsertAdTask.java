/*
 * Loads one interstitial ad through ZyCsjInsertLoad as a single task and relays each loader
 * callback to the caller's ZyGetAdListener. doTask first rejects a missing listener or ad id, then
 * arms a timeout and starts the load. Whichever comes first of the timeout, load success or load
 * failure ends the task through callBack. The isLoad flag is shared by the timeout runnable and
 * the loader callbacks, so notifyTaskSucceed is reported once, even when the load failed or timed
 * out.
 */
package com.mimevio.infomercial.zy.task.insert;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.csj.ZyCsjInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyCsjInsertAdTask extends AbstractTask implements ZyHandlerAction {

    private final static String TAG = ZyCsjInsertAdTask.class.getSimpleName() + " :";

    private Activity activity;
    /**
     * Becomes true when the task reports completion and never goes back to false, so each instance
     * finishes at most once.
     */
    private boolean isLoad = false;
    private ZyAdSlot adSlot;
    private ZyGetAdListener insertAdListener;

    public ZyCsjInsertAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener insertAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.insertAdListener = insertAdListener;
    }

    @Override
    public void doTask() throws Exception {
        if (insertAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // A blank or whitespace-only ad id counts as missing, and the task still completes instead
        // of waiting for a load that never starts.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        //超时
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a load result has already ended the task, the timeout does nothing. Otherwise
                // it ends the task while the load may still be running.
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyCsjInsertLoad adLoadTask = new ZyCsjInsertLoad();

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
                // The loader itself is handed over as the ad object, with ecpm cut to an int (12.9
                // becomes 12). If the timeout fired first, the listener still gets this, but the
                // callBack below changes nothing.
                insertAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.CSJ.getNewWorkId(), "手");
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
                // Show-stage events here and below are only relayed and never touch completion,
                // because they can arrive long after the task has ended.
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                insertAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int type) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                insertAdListener.callAdShow(type);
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

    private void callBack() {
        // Makes the second and later calls, from the timeout or a loader callback, into no-ops.
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "穿山甲 插屏 广告 load任务";
    }
}
