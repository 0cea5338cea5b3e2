/*
 * Checks its inputs, posts a timeout of adSlot.getTimeOut() and starts a load, then ends the task
 * through callBack on the first of timeout, load success or load failure. callBack sets isLoad
 * before notifyTaskSucceed, so later outcomes cannot report completion again. On success the
 * listener gets ecpm first, then the loader as the ad object with the Kuaishou network id.
 * Show-stage callbacks are relayed without affecting completion.
 */
package com.mimevio.infomercial.zy.task.insert;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.ks.ZyKsOneInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * Does the same as the Kuaishou interstitial task, but for a ZyGetOneAdListener, through
 * ZyKsOneInsertLoad, whose object the one-ad pool shows.
 */
public class ZyKsOneInsertAdTask extends AbstractTask implements ZyHandlerAction {

    private final static String TAG = ZyKsOneInsertAdTask.class.getSimpleName() + " :";

    /**
     * Shared completion flag; the timeout runnable reads it, and callBack sets it once for good.
     */
    private boolean isLoad = false;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener insertAdListener;

    public ZyKsOneInsertAdTask(ZyAdSlot adSlot, ZyGetOneAdListener insertAdListener) {
        this.adSlot = adSlot;
        this.insertAdListener = insertAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // With no listener the load is never started and the task finishes at once.
        if (insertAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // The slot and its ad id must both be present; an id of only spaces fails this check.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        //超时
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finished load makes the timeout a no-op. A timeout that wins ends the task,
                // but the loader's later callbacks still reach the listener.
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyKsOneInsertLoad adLoadTask = new ZyKsOneInsertLoad();

        adLoadTask.showNativeAd(adSlot, new ZyGetOneAdListener() {

            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                insertAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                insertAdListener.callLoadSuccess(ecpm);
                // The ecpm is cast to int, dropping the fraction, so 15.5 is sent as 15.
                insertAdListener.callAdObject(adLoadTask, (int) ecpm,
                        ZyAdNetWorkEnum.KUAISHOU.getNewWorkId(), "手");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                insertAdListener.callLoadFail(code, msg);
                // A failed load completes the task too, so the outcome reaches the caller only
                // through callLoadFail.
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                // From here on, callbacks concern showing the loaded ad and are only forwarded.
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
        // Keeps notifyTaskSucceed to a single call per task, whichever path arrives first.
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手 插屏 广告 load任务";
    }
}
