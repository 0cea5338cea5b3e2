/*
 * Loads a splash ad through ZyKsSplashLoad as a task and relays its callbacks to a
 * ZyGetAdListener. doTask rejects a missing listener or a blank ad id, schedules a timeout of
 * adSlot.getTimeOut(), then starts the loader. Whichever of timeout, load success or load failure
 * comes first ends the task through callBack, which isLoad guards. Later results are still passed
 * to the listener but cannot end the task a second time.
 */
package com.mimevio.infomercial.zy.task.splash;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.ks.ZyKsSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyKsSplashAdTask extends AbstractTask implements ZyHandlerAction {


    private static final String TAG = ZyKsSplashAdTask.class.getSimpleName() + " :";

    private ZyAdSlot adSlot;
    private ZyGetAdListener splashAdListener;

    /**
     * One-way latch: false until the first callBack, then true for the rest of the task's life.
     */
    private boolean isLoad = false;


    public ZyKsSplashAdTask(ZyAdSlot adSlot, ZyGetAdListener splashAdListener) {
        this.adSlot = adSlot;
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void doTask() throws Exception {
        if (splashAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        // A null slot, or an ad id that is blank after trimming, ends the task without scheduling
        // a timeout or starting the loader.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A load result that already arrived has ended the task, so the timeout is
                // dropped.
                if (isLoad) {
                    return;
                }
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        final ZyKsSplashLoad adLoadTask = new ZyKsSplashLoad();
        adLoadTask.showNativeAd(adSlot, new ZyGetAdListener() {

            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                splashAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                splashAdListener.callLoadSuccess(ecpm);
                // The double price is truncated for callAdObject, so 7.5 becomes 7, and the ad
                // object is the loader instance built above.
                splashAdListener.callAdObject(adLoadTask, (int) ecpm,
                        ZyAdNetWorkEnum.KUAISHOU.getNewWorkId(), "手");
                // After a timeout this call does nothing, yet the listener has already been told
                // of the success and given the loader.
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                splashAdListener.callLoadFail(code, msg);
                callBack();

            }

            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + code + " msg：" + msg);
                splashAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int value) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                splashAdListener.callAdShow(value);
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

    private void callBack() {
        if (isLoad) {
            return;
        }
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手 开屏 广告 load任务";
    }
}
