/*
 * Starts the Sigmob (WindMill) ad SDK with the app id from the shared "ad_sdk_init_data" bean and
 * records the result on that bean. The task marks Sigmob as initialized right after calling
 * startWithAppId, without waiting for its listener, which only logs. The 3000 ms timeout therefore
 * finds isTimeOut already false unless an earlier step throws.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.blankj.utilcode.util.Utils;
import com.windmill.sdk.WindMillAd;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

import timber.log.Timber;

/**
 * Sigmob sdk初始化
 */
public class GetSigmobInitTask extends AbstractTask implements HandlerAction {

    private boolean isTimeOut=true;

    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);

        postDelayed(()->{
            if(isTimeOut){
                log("Sigmob sdk初始化超时");
                callBack(sdkAppIdBean,false);
            }
        },3000);


        String sigmobAppid = sdkAppIdBean.getSigmobAppid();
        sdkAppIdBean.getSigmobSecret();

        log("Sigmob SDK初始化  无初始化状态");
        WindMillAd mWindMillAd = WindMillAd.sharedAds();
        // The adult, personalized-ads and debug flags are set before startWithAppId so they apply
        // when the SDK starts.
        mWindMillAd.setAdult(true);//是否是成年人
        mWindMillAd.setPersonalizedAdvertisingOn(true); //开启个性化广告
        mWindMillAd.setDebugEnable(false);

        mWindMillAd.startWithAppId(Utils.getApp(), sigmobAppid, new WindMillAd.WindMillAdInitListener() {
            @Override
            public void onInitSuccess() {
                Timber.d("Sigmob SDK初始化-onInitSuccess");
            }

            @Override
            public void onInitFailed(int i, String s) {
                Timber.d("Sigmob SDK初始化-onInitSuccess-onInitFailed");
            }
        });

        // Reported synchronously, so true here means only that startWithAppId returned without
        // throwing.
        callBack(sdkAppIdBean,true);
    }


    private void callBack(SdkAppIdBean sdkAppIdBean, boolean status){

        isTimeOut =false;
        sdkAppIdBean.setInitSigmob(status);
        getTaskParam().put("ad_sdk_init_data",sdkAppIdBean);

        notifyTaskSucceed();

    }

    @Override
    public String getName() {
        return "Sigmob sdk初始化任务";
    }

}
