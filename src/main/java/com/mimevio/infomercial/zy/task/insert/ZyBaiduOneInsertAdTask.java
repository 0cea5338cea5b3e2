/*
 * Same load flow as the plain Baidu interstitial task, but it reports to a ZyGetOneAdListener and
 * drives ZyBaiduOneInsertLoad. doTask validates the listener and the slot's ad id, schedules a
 * timeout of adSlot.getTimeOut(), and starts the load. The task finishes on load success, load
 * failure or timeout, whichever happens first. The shared isLoad flag inside callBack keeps
 * notifyTaskSucceed to a single call. Display-stage events are passed through without affecting
 * completion.
 */
package com.mimevio.infomercial.zy.task.insert;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.baidu.ZyBaiduOneInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBaiduOneInsertAdTask extends AbstractTask implements ZyHandlerAction {


    private static final String TAG = ZyBaiduOneInsertAdTask.class.getSimpleName() + " :";
    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener insertAdListener;


    /**
     * Guards completion. It flips to true on the first finish, and both the delayed runnable and
     * the loader callbacks read it.
     */
    private boolean isLoad = false;

    public ZyBaiduOneInsertAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener insertAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.insertAdListener = insertAdListener;

    }

    @Override
    public void doTask() throws Exception {
        // No listener means no result can be delivered, so the task completes immediately and no
        // network request is made.
        if (insertAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // The slot must exist and carry a non-blank ad id. Otherwise the task completes here,
        // before the timer is posted.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }


        // The timer is posted before the load so it bounds the entire request. Once isLoad is
        // true, the runnable returns without side effects.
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


        ZyBaiduOneInsertLoad adLoadTask = new ZyBaiduOneInsertLoad();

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

                // Truncating cast: an eCPM of 7.6 is reported as 7. The caller receives the loader
                // instance so it can use the loaded ad.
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
                // Show failure is relayed but leaves the task state untouched.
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
     * Only the first call has any effect. A late timeout after a load result, or a late result
     * after the timeout, falls through the isLoad check.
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
