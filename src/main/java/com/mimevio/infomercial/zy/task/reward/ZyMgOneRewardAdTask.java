/*
 * Runs one load attempt for a rewarded slot as a queued task. doTask checks its inputs, starts a
 * timeout, then asks ZyMgOneInsertLoad to load and passes each loader callback on to the caller's
 * listener. The task ends through callBack, which bad input, the timeout, a load success or a load
 * failure may each reach. The isLoad flag lets only the first of these call notifyTaskSucceed.
 * Show, click, close and reward events keep reaching the listener after the task has ended.
 */
package com.mimevio.infomercial.zy.task.reward;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.adlistener.ZyRewardBean;
import com.mimevio.infomercial.zy.loader.mg.ZyMgOneInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

//芒果 激励 广告加载任务类
public class ZyMgOneRewardAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyMgOneRewardAdTask.class.getSimpleName() + " :";

    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener rewardAdListener;
    /**
     * Set by the first callBack; both the timeout runnable and callBack check it so the task is
     * finished only once.
     */
    private boolean isLoad = false;

    public ZyMgOneRewardAdTask(Activity activity, ZyAdSlot zyAdSlot, ZyGetOneAdListener rewardAdListener) {
        this.activity = activity;
        this.adSlot = zyAdSlot;
        this.rewardAdListener = rewardAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // Without a listener no result can be delivered, so the task ends at once;
        // notifyTaskSucceed is used for failed outcomes as well as successful ones.
        if (null == rewardAdListener) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        if (null == adSlot || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        // If no load result has ended the task when this fires, the task ends here and the
        // listener receives no failure callback.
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


        // LanmeLor has no rewarded video, so the slot is served by its interstitial, which the
        // pool shows and rewards.
        ZyMgOneInsertLoad adLoadTask = new ZyMgOneInsertLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                rewardAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                rewardAdListener.callLoadSuccess(ecpm);
                // The loader itself is handed over so the caller can show it later, with the price
                // cut to an int (12.9 becomes 12). Both calls run even after a timeout has ended
                // the task, since only callBack checks isLoad.
                rewardAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "mg");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                rewardAdListener.callLoadFail(code, msg);
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                // Show-stage events never call callBack, because the task already ended when the
                // load finished.
                rewardAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int showECpm) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                rewardAdListener.callAdShow(showECpm);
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
            public void callRewardVerify(ZyRewardBean rewardBean) {
                rewardAdListener.callRewardVerify(rewardBean);
            }
        });
    }

    /**
     * The first call sets isLoad and notifies; any later call, from a late load result or the
     * timeout, returns without effect.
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
        return "芒果 激励 广告 load任务";
    }
}
