/*
 * Runs a reward-ad load through ZyYlhRewardLoad and passes each of its events on to a
 * ZyGetAdListener, ending the task once the outcome is known. A null listener or a slot whose ad
 * id fails the isTrimEmpty check ends it at once. Otherwise a timeout is scheduled and the load is
 * started. Success, failure and timeout each go through callBack, where isLoad lets
 * notifyTaskSucceed fire for the first only. Later events (show fail, show, click, close, reward
 * verify) are forwarded but do not touch the task state.
 */
package com.mimevio.infomercial.zy.task.reward;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhRewardLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyYlhRewardAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyYlhRewardAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private ZyGetAdListener rewardAdListener;
    private Activity activity;
    /**
     * Shared by callBack and the timeout runnable; once it is true, neither of them ends the task
     * again.
     */
    private boolean isLoad = false;

    public ZyYlhRewardAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener rewardAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.rewardAdListener = rewardAdListener;
    }

    @Override
    public void doTask() throws Exception {
        //判断是否为空
        if (rewardAdListener == null) {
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

        // The delay is adSlot.getTimeOut(). If the load has ended first, the runnable sees isLoad
        // and does nothing. Otherwise it ends the task without telling the listener.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyYlhRewardLoad adLoadTask = new ZyYlhRewardLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                rewardAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm + "<--->" + adSlot.toString());
                rewardAdListener.callLoadSuccess(ecpm);
                // The loader itself is passed to the listener with ecpm cast to int, which drops
                // the fraction: 7.6 arrives as 7.
                rewardAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.YLH.getNewWorkId(), "优");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String message) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + message);
                // The failure is relayed before callBack, so the listener hears it even though the
                // task then finishes through the same notifyTaskSucceed as on success.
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
     * Guards notifyTaskSucceed so that success, failure and timeout together produce one
     * completion.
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
