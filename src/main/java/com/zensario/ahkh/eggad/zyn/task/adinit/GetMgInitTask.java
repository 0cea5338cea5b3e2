/*
 * Initializes the LanmeLor ad SDK with the app id and secret from the shared "ad_sdk_init_data"
 * bean, then records the result on that bean and completes the task. Only a finish callback is
 * supplied. Success therefore comes from onFinish, and a false status comes only from the 3000 ms
 * timeout when onFinish has not run by then.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.blankj.utilcode.util.Utils;
import com.lanmelor.main.LanmeLorInit;
import com.lanmelor.main.LanmeLorNative;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

/**
 * 芒果sdk 初始化
 */
public class GetMgInitTask extends AbstractTask implements HandlerAction {

    /**
     * Cleared by callBack, so the delayed check stays silent once onFinish has reported.
     */
    private boolean isTimeOut=true;

    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);

        postDelayed(()->{
            if(isTimeOut){
                log("芒果sdk初始化超时");
                callBack(sdkAppIdBean,false);
            }
        },3000);

        String mgAppid = sdkAppIdBean.getMgAppid();
        String mgSecret = sdkAppIdBean.getMgSecret();

        LanmeLorInit.getInstance().setENABLE_LOGCAT(true);

        LanmeLorInit.getInstance().initSDK(Utils.getApp(), mgAppid, mgSecret, false,false,new LanmeLorNative.LanmeLorInitCallBack() {
            @Override
            public void onFinish() {

                log("芒果SDK初始化成功");
                callBack(sdkAppIdBean,true);
            }
        });
    }


    private void callBack(SdkAppIdBean sdkAppIdBean, boolean status){

        isTimeOut =false;
        sdkAppIdBean.setInitMg(status);
        getTaskParam().put("ad_sdk_init_data",sdkAppIdBean);

        notifyTaskSucceed();

    }

    @Override
    public String getName() {
        return "芒果sdk初始化任务";
    }

}
