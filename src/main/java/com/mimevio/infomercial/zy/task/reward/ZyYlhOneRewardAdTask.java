/*
 * Builds a one-shot task that checks its listener and ad slot, starts a timeout, then asks
 * ZyYlhOneRewardLoad to load a reward ad and relays each loader event to the caller's
 * ZyGetOneAdListener. Load success, load failure, the timeout and both failed checks all end the
 * task through callBack. callBack's isLoad guard lets only the first of these reach
 * notifyTaskSucceed. Show, click, close and reward-verify events are only relayed and never end
 * the task, so they can still arrive after it has finished.
 */
package com.mimevio.infomercial.zy.task.reward;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhOneRewardLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * Loads one reward ad through ZyYlhOneRewardLoad and forwards its events to a ZyGetOneAdListener. The
 * task finishes exactly once: on a missing listener, a missing ad id, load success, load failure
 * or timeout.
 */
public class ZyYlhOneRewardAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyYlhOneRewardAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private ZyGetOneAdListener rewardAdListener;
    private Activity activity;
    /**
     * Set by the first path that ends the task. The timeout runnable and callBack both read it, so
     * the task ends only once.
     */
    private boolean isLoad = false;

    public ZyYlhOneRewardAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener rewardAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.rewardAdListener = rewardAdListener;
    }

    @Override
    public void doTask() throws Exception {
        //判断是否为空
        if (rewardAdListener == null) {
            // The listener is checked before the slot, so with a null listener the slot is never
            // examined.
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

        // The timer is scheduled before the load begins. If the loader answers first, isLoad is
        // already set and the later timeout returns without action. On timeout the listener gets
        // no callback; only the task ends.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyYlhOneRewardLoad adLoadTask = new ZyYlhOneRewardLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                rewardAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm + "<--->" + adSlot.toString());
                rewardAdListener.callLoadSuccess(ecpm);
                // Hands the loader itself to the listener, along with ecpm cast to int (12.9
                // becomes 12), the network id and a one-character label.
                rewardAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.YLH.getNewWorkId(), "优");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + message);
                rewardAdListener.callLoadFail(code, message);
                callBack();
            }

            @Override
            public void callShowFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + message);
                rewardAdListener.callShowFail(code, message);
            }

            @Override
            public void callAdShow(int ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                rewardAdListener.callAdShow(ecpm);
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
            public void callRewardVerify(ZyRewardBean zyRewardBean) {
                rewardAdListener.callRewardVerify(zyRewardBean);
            }
        });
    }

    /**
     * Ends the task at most once. A second call, such as a load failure after the timeout has
     * already fired, returns at the isLoad check.
     */
    private void callBack() {
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "优量汇 激励 广告 load任务";
    }
}
