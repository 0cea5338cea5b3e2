/*
 * Initializes the GDT ad SDK in two steps. initWithoutStart registers the app id from the shared
 * "ad_sdk_init_data" bean, and start then reports through a listener. Both listener outcomes and a
 * 3000 ms timeout end in callBack, which stores the status on the bean and completes the task. The
 * timeout adds a false result only when neither listener method has run yet.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.blankj.utilcode.util.Utils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

/**
 * 优量汇sdk 初始化
 */
public class GetYlhInitTask extends AbstractTask implements HandlerAction {



    private boolean isTimeOut=true;
    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);

        postDelayed(()->{
            if(isTimeOut){
                log("优量汇sdk初始化超时");
                callBack(sdkAppIdBean,false);
            }
        },3000);

        String ylhAppid = sdkAppIdBean.getYlhAppid();

        // start must follow initWithoutStart. The listener, not these calls, carries the result.
        GDTAdSdk.initWithoutStart(Utils.getApp(),ylhAppid);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {

                log("优量汇SDK初始化成功");
                callBack(sdkAppIdBean,true);
            }

            @Override
            public void onStartFailed(Exception e) {

                log("优量汇SDK初始化失败 : "+e);
                callBack(sdkAppIdBean,false);
            }
        });
    }


    private void callBack(SdkAppIdBean sdkAppIdBean, boolean status){

        isTimeOut =false;
        sdkAppIdBean.setInitYlh(status);
        getTaskParam().put("ad_sdk_init_data",sdkAppIdBean);

        notifyTaskSucceed();

    }

    @Override
    public String getName() {
        return "优量汇sdk初始化任务";
    }
}
