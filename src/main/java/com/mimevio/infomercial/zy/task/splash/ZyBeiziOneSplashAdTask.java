/*
 * Runs one splash-ad load through ZyBeiziOneSplashLoad as a task and relays each loader event,
 * with a log line, to the caller's ZyGetOneAdListener. doTask checks the listener and the slot,
 * arms a timeout check, then starts the loader. Whichever comes first ends the task through
 * callBack: a failed check, the timeout, a load success or a load failure. The isLoad flag is
 * shared by the timeout runnable and the relay, so notifyTaskSucceed fires at most once and later
 * events only reach the listener.
 */
package com.mimevio.infomercial.zy.task.splash;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziOneSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBeiziOneSplashAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyBeiziOneSplashAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private Activity activity;

    private ZyGetOneAdListener splashAdListener;
    /**
     * Set by callBack once the task has been reported finished; the timeout runnable reads it to
     * stay silent after a load result.
     */
    private boolean isLoad = false;

    public ZyBeiziOneSplashAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener listener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.splashAdListener = listener;
    }

    @Override
    public void doTask() throws Exception {

        // Checked first because every relay below calls the listener; a missing listener still
        // ends the task through callBack instead of leaving it open.
        if (splashAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // The slot must exist before the timeout is armed, since the timeout reads
        // adSlot.getTimeOut(); an ad id rejected by GeneralUtils.isTrimEmpty also ends the task
        // here.
        if (adSlot == null || GeneralUtils
            .isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A load result already finished the task, so the timeout does nothing.
                if (isLoad) {
                    return;
                }
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyBeiziOneSplashLoad adLoadTask = new ZyBeiziOneSplashLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                splashAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                splashAdListener.callLoadSuccess(ecpm);
                // The cast truncates the eCPM, e.g. 12.9 becomes 12; the loader itself is handed
                // over as the ad object.
                splashAdListener.callAdObject(adLoadTask, (int) ecpm,
                    ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "bz");
                // Runs after both listener calls, so the caller holds the ad object before the
                // task is reported done; if the timeout fired first, callBack returns without a
                // second report.
                callBack();
            }


            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                splashAdListener.callLoadFail(code, msg);
                callBack();
            }

            // Render failure, show, click and close are only forwarded and never end the task,
            // which load success or load failure settles.
            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                splashAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                splashAdListener.callAdShow(ecpm);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                splashAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                splashAdListener.callAdClose();
            }
        });

    }

    /**
     * Single exit for every outcome, failures and timeouts included: the first call marks the task
     * done and reports it through notifyTaskSucceed, and later calls return at once.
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
        return "倍孜 开屏 广告 load任务";
    }
}
