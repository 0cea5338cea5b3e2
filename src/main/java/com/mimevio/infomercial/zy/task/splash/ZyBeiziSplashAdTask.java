/*
 * Runs one splash-ad load through ZyBeiziSplashLoad as a task and passes each loader event,
 * logged, on to the caller's ZyGetAdListener. doTask validates the listener and slot, schedules a
 * timeout check and then starts the loader. The task is finished through callBack by the earliest
 * of a failed check, the timeout, a load success or a load failure. The timeout runnable and the
 * relay share the isLoad flag, which keeps notifyTaskSucceed to one call, while later events still
 * reach the listener.
 */
package com.mimevio.infomercial.zy.task.splash;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.beizi.ZyBeiziSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyBeiziSplashAdTask extends AbstractTask implements ZyHandlerAction {

    private static final String TAG = ZyBeiziSplashAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private Activity activity;

    private ZyGetAdListener splashAdListener;
    /**
     * Flipped to true by callBack on the first finish; the timeout runnable checks it so it does
     * not report after a load result.
     */
    private boolean isLoad = false;

    public ZyBeiziSplashAdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener listener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.splashAdListener = listener;
    }

    @Override
    public void doTask() throws Exception {

        // Comes before the slot check because every relay dereferences the listener; with no
        // listener the task is still closed through callBack.
        if (splashAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }

        // The slot is checked before the timeout is scheduled, because the timeout reads
        // adSlot.getTimeOut(); an ad id that GeneralUtils.isTrimEmpty rejects closes the task here
        // too.
        if (adSlot == null || GeneralUtils
            .isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load success or failure already closed the task, so this timeout is ignored.
                if (isLoad) {
                    return;
                }
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyBeiziSplashLoad adLoadTask = new ZyBeiziSplashLoad();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                splashAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                splashAdListener.callLoadSuccess(ecpm);
                // The loader is passed back as the ad object, with the eCPM truncated by the cast,
                // e.g. 30.7 becomes 30.
                splashAdListener.callAdObject(adLoadTask, (int) ecpm,
                    ZyAdNetWorkEnum.BAIDU.getNewWorkId(), "bz");
                // Placed after the listener calls so the caller already has the ad object when the
                // task is reported; after a timeout this call is a no-op.
                callBack();
            }


            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                splashAdListener.callLoadFail(code, msg);
                callBack();
            }

            // The remaining events are forwarded only; rendering, showing, clicking and closing
            // never finish the task.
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
     * Shared finishing point for every outcome, including failures and timeouts: only the first
     * call sets isLoad and calls notifyTaskSucceed, and any later call returns immediately.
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
