/*
 * Loads one YLH banner ad through the second banner loader and relays every loader event to the
 * caller's listener, ending this task step no more than once. doTask checks the listener and ad
 * id, schedules a timeout and then starts the load. Bad input, load success, load failure and
 * timeout each finish through callBack. The shared isLoad flag means only the first of them
 * triggers notifyTaskSucceed.
 */
package com.mimevio.infomercial.zy.task.banner;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetAdListener;
import com.mimevio.infomercial.zy.loader.ylh.ZyYlhBanner2Load;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZyYlhBanner2AdTask extends AbstractTask implements ZyHandlerAction{

    private static final String TAG = ZyYlhBanner2AdTask.class.getSimpleName() + " :";

    /**
     * Flipped to true by the first completion and never reset, so one instance completes only
     * once.
     */
    private boolean isLoad = false;
    private Activity activity;
    private ZyAdSlot adSlot;
    private ZyGetAdListener bannerAdListener;

    public ZyYlhBanner2AdTask(Activity activity, ZyAdSlot adSlot, ZyGetAdListener bannerAdListener){
        this.activity = activity;
        this.adSlot = adSlot;
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public void doTask() throws Exception {
        // A missing listener finishes the step immediately through callBack, so nothing is loaded
        // but the task still ends.
        if(this.bannerAdListener == null){
            Timber.d("ZY_任务"+TAG+"任务失败 无监听");
            callBack();
            return;
        }
        if(this.adSlot == null || GeneralUtils.isTrimEmpty(this.adSlot.getAdId())){
            Timber.d("ZY_任务"+TAG+"任务失败 关键参数丢失");
            callBack();
            return;
        }
        // This runnable stays scheduled even after a result, so isLoad turns its late run into a
        // no-op. If no result has come by adSlot.getTimeOut(), it ends the step.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isLoad){
                    return;
                }
                Timber.d("ZY_任务"+TAG+"任务失败 超时 :"+adSlot.getTimeOut());
                callBack();
            }
        },adSlot.getTimeOut());//超时移除

        ZyYlhBanner2Load adLoadTask = new ZyYlhBanner2Load();
        adLoadTask.showNativeAd(activity, adSlot, new ZyGetAdListener() {
            @Override
            public void isReadyCondition() {
                Timber.d("ZY_任务"+TAG+"广告 就绪");
                bannerAdListener.isReadyCondition();
            }

            @Override
            public void callLoadSuccess(double ecpm) {
                Timber.d("ZY_任务"+TAG+"广告 加载成功， ecpm："+ecpm);
                bannerAdListener.callLoadSuccess(ecpm);
                // The ecpm passed here is truncated to an int; for example 20.4 becomes 20. The
                // loader and the network id go with it.
                bannerAdListener.callAdObject(adLoadTask,(int)ecpm, ZyAdNetWorkEnum.YLH.getNewWorkId(),"优");
                //成功回调
                callBack();
            }

            @Override
            public void callLoadFail(int code, String msg) {
                Timber.d("ZY_任务"+TAG+"广告 加载失败， code："+code+" msg："+msg);
                bannerAdListener.callLoadFail(code,msg);
                //失败回调
                callBack();
            }

            // These later events are only forwarded; none of them calls callBack, so the step's
            // end rests on load result, bad input or timeout.
            @Override
            public void callShowFail(int code, String msg) {
                Timber.d("ZY_任务"+TAG+"广告 渲染失败， code："+code+" msg："+msg);
                bannerAdListener.callShowFail(code,msg);
            }

            @Override
            public void callAdShow(int ecpm) {
                Timber.d("ZY_任务"+TAG+"广告 展示");
                bannerAdListener.callAdShow(ecpm);
            }

            @Override
            public void callAdClick() {
                Timber.d("ZY_任务"+TAG+"广告 被点击");
                bannerAdListener.callAdClick();
            }

            @Override
            public void callAdClose() {
                Timber.d("ZY_任务"+TAG+"广告 关闭");
                bannerAdListener.callAdClose();
            }
        });
    }

    /**
     * 回调
     */
    private void callBack() {
        // The first caller wins and later ones return here. A success after the timeout still
        // reaches the listener, but the step is not notified a second time.
        if(isLoad){
            return;
        }
        isLoad = true;
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "优量汇 横幅 广告 load任务";
    }
}
