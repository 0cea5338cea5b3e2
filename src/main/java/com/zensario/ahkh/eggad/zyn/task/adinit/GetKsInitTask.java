/*
 * Initializes the Kuaishou ad SDK as one task in a chain, reading app ids from the shared task
 * parameter "ad_sdk_init_data" and writing a status flag back onto the same bean. If the SDK is
 * already initialized, it reports success at once. Otherwise it arms a 3000 ms timeout, calls init
 * with an init callback and a start callback, and then calls start. Every outcome goes through
 * callBack, which clears isTimeOut so the delayed check does nothing afterwards. The task is
 * reported as succeeded even when the flag is false, so later tasks still run.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.blankj.utilcode.util.Utils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;
import com.zensario.ahkh.other.AppConfig;

/**
 * 快手广告sdk初始化
 */
public class GetKsInitTask  extends AbstractTask implements HandlerAction {

    /**
     * Stays true until callBack runs; the delayed check reads it to tell whether any result
     * arrived within 3000 ms.
     */
    private boolean isTimeOut=true;

    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);

        // This early path notifies completion before the timeout is armed, so the chain never
        // waits here.
        if(KsAdSDK.haseInit()){

            log("快手sdk已初始化");
            callBack(sdkAppIdBean,true);
            return;
        }

        postDelayed(()->{
            if(isTimeOut){
                log("快手sdk初始化超时");
                callBack(sdkAppIdBean,false);
            }
        },3000);


        String kusiahouAppid = sdkAppIdBean.getKusiahouAppid();

        KsAdSDK.init(Utils.getApp(), new SdkConfig.Builder()
                .appId(kusiahouAppid)
                .appName(AppConfig.getAppName()) // 您应用的名称
                .showNotification(true) // 是否展示下载通知栏
                .debug(AppConfig.isDebug())
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        log("快手sdk准备成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        log("快手sdk准备失败 code:"+code+" ,msg :"+msg);
                        // A failed init is reported here. Success is reported only from the start
                        // callback below, so this onSuccess just logs.
                        callBack(sdkAppIdBean,false);

                    }
                })
                        .setStartCallback(new KsInitCallback() {
                            @Override
                            public void onSuccess() {
                                log("快手sdk启动成功");
                                callBack(sdkAppIdBean,true);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                log("快手sdk启动失败 code:"+code+" ,msg :"+msg);
                                callBack(sdkAppIdBean,false);
                            }
                        })
                .build()

        );

        // start triggers the start callback, and that callback carries the success result.
        KsAdSDK.start();
    }


    /**
     * Stores the status on the shared bean and notifies success whatever the status is. The
     * boolean only records whether this SDK is usable.
     */
    private void callBack(SdkAppIdBean sdkAppIdBean, boolean status){

        isTimeOut =false;
        sdkAppIdBean.setInitKuaishou(status);
        getTaskParam().put("ad_sdk_init_data",sdkAppIdBean);

        notifyTaskSucceed();

    }

    @Override
    public String getName() {
        return "快手sdk初始化任务";
    }

}
