/*
 * Loads one rewarded ad through ZyKsOneRewardLoad and relays its events to a ZyGetOneAdListener.
 * It takes no Activity, since the loader is given only the slot. doTask validates its inputs, arms
 * a timeout, starts the load and forwards each callback. Timeout, success, failure and bad input
 * all finish through callBack, which is guarded by isLoad so completion is reported once.
 */
package com.mimevio.infomercial.zy.task.reward;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.loader.ks.ZyKsOneRewardLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 *  快手 激励广告 load任务
 */
public class ZyKsOneRewardAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyKsOneRewardAdTask.class.getSimpleName() + " :";
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener rewardAdListener;
    /**
     * Guards completion so notifyTaskSucceed runs at most once.
     */
    private boolean isLoad = false;

    public ZyKsOneRewardAdTask(ZyAdSlot adSlot, ZyGetOneAdListener rewardAdListener) {
        this.adSlot = adSlot;
        this.rewardAdListener = rewardAdListener;
    }


    @Override
    public void doTask() throws Exception {

        // Without a listener the load is skipped, though completion is still reported.
        if (rewardAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        // Validation uses getAdId, while the log line below prints getCodeId. A blank ad id stops
        // the task before any timer is set.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
        // Fires after adSlot.getTimeOut. If no result has arrived yet it ends the task, but the
        // load keeps running and a late result is still forwarded.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        // Captured by the listener and passed to callAdObject as the ad object.
        ZyKsOneRewardLoad adLoadTask = new ZyKsOneRewardLoad();
        Timber.d("任务组准备1 adId:" + adSlot.getCodeId());
        adLoadTask.showNativeAd(adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                rewardAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm );
                rewardAdListener.callLoadSuccess(ecpm);
                // The int cast truncates, e.g. 25.99 becomes 25. The network id comes from
                // ZyAdNetWorkEnum.KUAISHOU.
                rewardAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.KUAISHOU.getNewWorkId(), "手");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                rewardAdListener.callLoadFail(code, msg);
                // A failure ends the task like a success, and a timeout firing afterwards is
                // ignored.
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                // From here on, events are only forwarded and never change isLoad.
                rewardAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int ad_adnetwork_id) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                rewardAdListener.callAdShow(ad_adnetwork_id);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                rewardAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                rewardAdListener.callAdClose();
            }

            @Override
            public void callRewardVerify(ZyRewardBean rewardBundleModel) {
                rewardAdListener.callRewardVerify(rewardBundleModel);
            }
        });

    }

    /**
     * The check-then-set on isLoad makes every call after the first a no-op.
     */
    private void callBack() {
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手 激励 广告 load任务";
    }
}
