/*
 * Initializes XWAdSdk with the app id and secret from the shared "ad_sdk_init_data" bean, turns
 * its logging on only for debuggable builds, and records a true status at once. init gives no
 * callback, so the 3000 ms timeout matters only if an earlier step throws.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.xianwan.sdklibrary.helper.XWAdSdk;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

/**
 * 闲玩 广告sdk 初始化
 */
public class GetXwInitTask  extends AbstractTask implements HandlerAction {


    private boolean isTimeOut=true;

    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);

        postDelayed(()->{
            if(isTimeOut){
                log("闲玩 sdk初始化超时");
                callBack(sdkAppIdBean,false);
            }
        },3000);


        String xwAppid = sdkAppIdBean.getXwAppid();
        String xwSecret = sdkAppIdBean.getXwSecret();


        XWAdSdk.init(Utils.getApp(), xwAppid, xwSecret);
        // The log switch follows AppUtils.isAppDebug, the app's debuggable flag, rather than
        // AppConfig.isDebug as the other tasks use.
        XWAdSdk.showLOG(AppUtils.isAppDebug());

        log("闲玩 SDK初始化  无初始化状态");

        callBack(sdkAppIdBean,true);

    }


    private void callBack(SdkAppIdBean sdkAppIdBean, boolean status){

        isTimeOut =false;
        sdkAppIdBean.setInitXw(status);
        getTaskParam().put("ad_sdk_init_data",sdkAppIdBean);

        notifyTaskSucceed();

    }

    @Override
    public String getName() {
        return "闲玩 sdk初始化任务";
    }

}
