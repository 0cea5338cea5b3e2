/*
 * Initializes the Taku (AnyThink ATSDK) ad SDK with the app id and key from the shared
 * "ad_sdk_init_data" bean, then completes the task at once with a true status. ATSDK.init is
 * called without a callback. The 3000 ms timeout therefore has an effect only if a step before
 * callBack throws.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.anythink.core.api.ATSDK;
import com.blankj.utilcode.util.Utils;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

/**
 * taku广告sdk 初始化
 */
public class GetTakuInitTask   extends AbstractTask implements HandlerAction {

    private boolean isTimeOut=true;

    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);

        postDelayed(()->{
            if(isTimeOut){
                log("Takusdk初始化超时");
                callBack(sdkAppIdBean,false);
            }
        },3000);


        String takuAppid = sdkAppIdBean.getTakuAppid();
        String takuKey = sdkAppIdBean.getTakuAppkey();

        ATSDK.setNetworkLogDebug(true);

        ATSDK.integrationChecking(Utils.getApp());
        ATSDK.setPersonalizedAdStatus(1);
        ATSDK.init(Utils.getApp(), takuAppid, takuKey);

        callBack(sdkAppIdBean,true);

    }


    private void callBack(SdkAppIdBean sdkAppIdBean, boolean status){

        isTimeOut =false;
        // The status is stored through setInitBeizi, the only bean setter this task calls.
        sdkAppIdBean.setInitBeizi(status);
        getTaskParam().put("ad_sdk_init_data",sdkAppIdBean);

        notifyTaskSucceed();

    }

    @Override
    public String getName() {
        return "Takusdk初始化任务";
    }

}
