/*
 * Loads one Ylh splash ad for a slot and passes each loader event on to the caller's
 * ZyGetOneAdListener, logging it through Timber. doTask checks the listener and the ad id, arms a
 * timeout of adSlot.getTimeOut(), then starts ZyYlhOneSplashLoad with the stored activity and a
 * wrapping listener. Load success, load failure, the timeout and both precondition failures all
 * end in callBack, which calls notifyTaskSucceed at most once through the shared isLoad flag.
 * Ready, show, show-fail, click and close events are forwarded without ending the task.
 */
package com.mimevio.infomercial.zy.task.splash;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhOneSplashLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

//Ylh 广告加载任务
public class ZyYlhOneSplashAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG = ZyYlhOneSplashAdTask.class.getSimpleName() + " :";
    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener splashAdListener;
    /**
     * Only callBack sets this, on the first outcome; the timeout runnable and any later callBack
     * read it so that they stay silent.
     */
    private boolean isLoad = false;//是否已经加载过


    public ZyYlhOneSplashAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener splashAdListener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // With no listener there is nowhere to send a result, so the task completes at once and
        // nothing is loaded.
        if (splashAdListener == null) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();
            return;
        }
        // A missing slot, or an ad id that GeneralUtils.isTrimEmpty rejects, ends the task before
        // the timeout is armed.
        if (adSlot == null || GeneralUtils.isTrimEmpty(adSlot.getAdId())) {
            Timber.d("ZY_任务" + TAG + "任务失败 关键参数丢失");
            callBack();
            return;
        }
        //设置超时：超时直接返回
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a load result already ended the task, the timer does nothing; otherwise it
                // completes the task, and the loader may still report afterwards.
                if (isLoad) return;

                Timber.d("ZY_任务" + TAG + "任务失败 超时 :" + adSlot.getTimeOut());
                callBack();
            }
        }, adSlot.getTimeOut());


        // Final so the anonymous listener can pass this same loader instance to callAdObject.
        final ZyYlhOneSplashLoad adLoadTask = new ZyYlhOneSplashLoad();
        // The activity given to the constructor is passed to the loader here.
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetOneAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务" + TAG + "广告 就绪");
                splashAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double acpm) {
                Timber.d("ZY_任务" + TAG + "广告 加载成功， ecpm：" + acpm);
                splashAdListener.callLoadSuccess(acpm);
                // The ecpm is cast to int for callAdObject (15.6 becomes 15), while
                // callLoadSuccess keeps the double; after a timeout both still reach the listener
                // but callBack below does nothing.
                splashAdListener.callAdObject(adLoadTask, (int) acpm,
                        ZyAdNetWorkEnum.YLH.getNewWorkId(), "优");
                callBack();
            }

            @Override
            public void callLoadFail(int errorCode, String message) {
                Timber.d("ZY_任务" + TAG + "广告 加载失败， code：" + errorCode + " msg：" + message);
                splashAdListener.callLoadFail(errorCode, message);
                // A failed load completes the task like success; the caller tells the two apart
                // only through callLoadFail.
                callBack();
            }

            @Override
            public void callShowFail(int errorCode, String message) {
                Timber.d("ZY_任务" + TAG + "广告 渲染失败， code：" + errorCode + " msg：" + message);
                // A render failure comes after loading, so it is only forwarded and leaves isLoad
                // alone.
                splashAdListener.callShowFail(errorCode, message);
            }

            @Override
            public void callAdShow(int type) {
                Timber.d("ZY_任务" + TAG + "广告 展示");
                splashAdListener.callAdShow(type);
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

    //任务完成回调
    private void callBack() {
        // One-shot guard: a success followed later by the timeout still produces a single
        // notifyTaskSucceed.
        if (isLoad) return;
        isLoad = true;
        notifyTaskSucceed();
    }


    @Override
    public String getName() {
        return "优量汇 开屏 广告 load任务";
    }


}
