/*
 * Loads a draw-feed ad through ZyKsDrawFeedLoad as a task, needing only the slot and listener,
 * with no Activity. doTask checks both, arms a timeout and starts the load, forwarding each loader
 * callback to the caller's listener. callBack and the shared isLoad flag make sure the task is
 * ended once, by the first of load success, load failure or timeout.
 */
package com.mimevio.infomercial.zy.task.drawfeed;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.ks.ZyKsDrawFeedLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

/**
 * @Description: 广告任务拉取任务
 */
public class ZyKsDrawFeedAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyKsDrawFeedAdTask.class.getSimpleName() + " :";
    private ZyGetAdListener ZyGetAdListener;
    private ZyAdSlot adSlot;
    /**
     * Once set by callBack it stays true, which stops both the timeout and any later load result
     * from ending the task again.
     */
    private boolean isLoad = false;

    public ZyKsDrawFeedAdTask(ZyAdSlot adSlot, ZyGetAdListener ZyGetAdListener) {
        super();
        this.adSlot = adSlot;
        this.ZyGetAdListener = ZyGetAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // Checked first because every forwarded callback dereferences this field.
        if (ZyGetAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }

        // If the loader answers before adSlot.getTimeOut() elapses, isLoad is already set and this
        // runnable returns without logging.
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

        ZyKsDrawFeedLoad adLoadTask = new ZyKsDrawFeedLoad();
        // ZyGetAdListener inside this body names the outer field, since a variable obscures a type
        // of the same name, so calls go to the caller's listener.
        adLoadTask.showNativeAd(adSlot, new ZyGetAdListener() {

            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                ZyGetAdListener.isReadyCondition();
            }


            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + ecpm);
                ZyGetAdListener.callLoadSuccess(ecpm);

                // ecpm is cast to int for callAdObject, dropping the fraction (3.7 becomes 3), and
                // sent with the KUAISHOU network id.
                ZyGetAdListener.callAdObject(adLoadTask, (int) ecpm, ZyAdNetWorkEnum.KUAISHOU.getNewWorkId(), "手");
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败，" + " code：" + code + " msg：" + msg);

                ZyGetAdListener.callLoadFail(code, msg);
                callBack();
            }

            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败，" + " code：" + code + " msg：" + msg);

                // Forwarded only; render failures do not end the task.
                ZyGetAdListener.callShowFail(code, msg);
            }

            @Override
            public void callAdShow(int ecpmLevel) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                ZyGetAdListener.callAdShow(ecpmLevel);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务" + TAG + "广告 被点击");
                ZyGetAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务" + TAG + "广告 关闭");
                ZyGetAdListener.callAdClose();
            }
        });
    }

    /**
     * 当次加载成功失败只回调一次
     */
    private void callBack() {
        // Makes the end-of-task signal one-shot: the first caller sets isLoad and calls
        // notifyTaskSucceed, and every later caller returns here.
        if (isLoad) {
            return;
        }
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "快手 视频流 广告 load任务";
    }
}
