/*
 * Loads one interstitial ad through ZySigmobOneInsertLoad, reporting to a ZyGetOneAdListener, as a
 * task step that ends only once. doTask rejects a missing listener or blank ad id, then posts a
 * timeout runnable and starts the loader with a wrapper that logs each event and passes it on.
 * Load failure, load success and the timeout all call callBack, and the isLoad flag lets only the
 * first through to notifyTaskSucceed. The loader is started with the slot alone, without the
 * activity.
 */
package com.mimevio.infomercial.zy.task.insert;

import android.app.Activity;

import com.mimevio.infomercial.ZyAdSlot;
import com.mimevio.infomercial.zy.ZyAdNetWorkEnum;
import com.mimevio.infomercial.zy.action.ZyHandlerAction;
import com.mimevio.infomercial.zy.adlistener.ZyGetOneAdListener;
import com.mimevio.infomercial.zy.loader.sigmob.ZySigmobOneInsertLoad;
import com.mimevio.infomercial.zy.task.AbstractTask;
import com.mimevio.infomercial.zy.utils.GeneralUtils;

import timber.log.Timber;

public class ZySigmobOneInsertAdTask extends AbstractTask implements ZyHandlerAction {
    private static final String TAG=ZySigmobOneInsertAdTask.class.getSimpleName()+" :";
    private Activity             activity;
    private ZyAdSlot adSlot;
    private ZyGetOneAdListener insertAdListener;
    /**
     * Once the first callBack sets this, further completion attempts from the timeout or from load
     * results are ignored.
     */
    private boolean isLoad=false;

    public ZySigmobOneInsertAdTask(Activity activity, ZyAdSlot adSlot, ZyGetOneAdListener insertAdListener) {
        this.activity=activity;
        this.adSlot=adSlot;
        this.insertAdListener=insertAdListener;
    }

    @Override
    public void doTask() throws Exception {

        // Finishes the task at once when no listener was given; no timeout and no loader follow.
        if (null == insertAdListener) {
            Timber.d("ZY_任务" + TAG + "任务失败 无监听");
            callBack();

        }else if (null==adSlot || GeneralUtils.isTrimEmpty(adSlot.getAdId())){
            Timber.d("ZY_任务" +TAG+ "任务失败 关键参数丢失");
            callBack();

        }else {

            //拉取广告超时

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isLoad) return;
                    Timber.d("ZY_任务" +TAG+ "任务失败 超时 :"+adSlot.getTimeOut());
                    callBack();
                }
            }, adSlot.getTimeOut());


            //加载广告
            final ZySigmobOneInsertLoad adLoadTask = new ZySigmobOneInsertLoad();
            // All events are forwarded, but only load failure and load success end the task, so a
            // show or close can arrive after completion.
            adLoadTask.showNativeAd(adSlot, new ZyGetOneAdListener() {
                    @Override
                    public void callAdClick() {
                        Timber.d("ZY_任务" +TAG+ "广告 被点击");
                        insertAdListener.callAdClick();
                    }

                    @Override
                    public void callAdClose() {
                        Timber.d("ZY_任务" +TAG+ "广告 关闭");
                        insertAdListener.callAdClose();
                    }

                    @Override
                    public void callAdShow(int ecpm) {
                        Timber.d("ZY_任务" +TAG+ "广告 展示");
                        insertAdListener.callAdShow(ecpm);
                    }

                    @Override
                    public void callLoadFail(int code,String msg) {
                        Timber.d("ZY_任务" +TAG+ "广告 加载失败， code："+code+" msg："+msg);
                        insertAdListener.callLoadFail(code,msg);
                        callBack();
                    }

                    @Override
                    public void callShowFail(int code, String msg) {
                        Timber.d("ZY_任务" +TAG+ "广告 渲染失败， code："+code+" msg："+msg);
                        insertAdListener.callShowFail(code,msg);
                    }

                    @Override
                    public void callLoadSuccess(double ecpm) {
                        Timber.d("ZY_任务" +TAG+ "广告 加载成功， ecpm："+ecpm);
                        insertAdListener.callLoadSuccess(ecpm);
                        // Reports the loader with the ecpm cast to int, for example 3.99 becomes
                        // 3, along with the SIGMOB network id and the tag "s".
                        insertAdListener.callAdObject(adLoadTask,(int)ecpm, ZyAdNetWorkEnum.SIGMOB.getNewWorkId(),"s");
                        callBack();
                    }

                    @Override
                    public void isReadyCondition() {
                        Timber.d("ZY_任务" +TAG+ "广告 就绪");
                        insertAdListener.isReadyCondition();
                    }
                });

        }
    }

    /**
     * First call wins: a load failure after a timeout still reaches the listener, but its callBack
     * finds isLoad set and does not notify the task again.
     */
    private void callBack(){
        if (isLoad) return;
        isLoad=true;
        notifyTaskSucceed();
    }

    /**
     * Returns the same label as ZySigmobInsertAdTask, so logs by name do not separate the two.
     */
    @Override
    public String getName() {
        return "sigmob 插屏 广告 load任务";
    }
}
