/*
 * Loads one interstitial ad through ZyKsInsertLoad as a single task and forwards the loader's
 * callbacks to a ZyGetAdListener. Unlike the CSJ tasks, it needs no Activity, only a slot and a
 * listener. doTask checks both, schedules a timeout of adSlot.getTimeOut(), then starts the load.
 * Timeout, load success and load failure all lead to callBack, where the isLoad flag lets
 * notifyTaskSucceed run just once. Render failure, show, click and close are only passed through.
 */
package com.mimevio.infomercial.zy.task.insert;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.ks.ZyKsInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyKsInsertAdTask extends AbstractTask implements ZyHandlerAction {

    private final static String TAG = ZyKsInsertAdTask.class.getSimpleName() + " :";

    /**
     * Set by the first callBack and never cleared, so completion is reported once per instance.
     */
    private boolean isLoad = false;
    private ZyAdSlot adSlot;
    private ZyGetAdListener insertAdListener;

    public ZyKsInsertAdTask(ZyAdSlot adSlot, ZyGetAdListener insertAdListener) {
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

        // A null slot or an id that trims to empty ends the task right away.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        //超时
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the load has already finished, the timeout is ignored. Otherwise the task
                // ends even though the loader may still answer later.
                if (isLoad) return;
                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());

        ZyKsInsertLoad adLoadTask = new ZyKsInsertLoad();

        adLoadTask.showNativeAd(adSlot, new ZyGetAdListener() {

            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                insertAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                insertAdListener.callLoadSuccess(ecpm);
                // The loader object, the ecpm truncated to int (say 30.6 becomes 30) and the
                // Kuaishou network id go to the listener for later showing.
                insertAdListener.callAdObject(adLoadTask, (int) ecpm,
                        ZyAdNetWorkEnum.KUAISHOU.getNewWorkId(), "手");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + code + " msg：" + msg);
                insertAdListener.callLoadFail(code, msg);
                // Failure ends the task just as success does.
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                // Render-stage callbacks are forwarded only and leave completion alone.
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
        // Second and later calls return here, so only the first outcome counts.
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手 插屏 广告 load任务";
    }
}
