/*
 * Initializes the SpeechVoiceSdk ad SDK with the app id and secret from the shared
 * "ad_sdk_init_data" bean, with debug logging tied to AppConfig.isDebug. init takes no callback,
 * so the task reports a true status right afterwards. The 3000 ms timeout changes the result only
 * when something before callBack throws.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.blankj.utilcode.util.Utils;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;
import com.zensario.ahkh.other.AppConfig;

/**
 * 新量象 广告sdk 初始化
 */
public class GetXlxInitTask  extends AbstractTask implements HandlerAction {


    /**
     * Guards the delayed timeout: once callBack clears it, the timeout callback does nothing.
     */
    private boolean isTimeOut=true;

    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);

        postDelayed(()->{
            if(isTimeOut){
                log("新量象 sdk初始化超时");
                callBack(sdkAppIdBean,false);
            }
        },3000);


        String xlxAppid = sdkAppIdBean.getXlxAppid();
        String xlxSecret = sdkAppIdBean.getXlxSecret();


        SpeechVoiceSdk.init(Utils.getApp(), new VoiceConfig.Builder()
                .appId(xlxAppid)        //APPID
                .appSecret(xlxSecret)          //SECRESTKEY
                .debug(AppConfig.isDebug())                     //日志开关（强烈建议开发阶段开启）
                .build());



        log("新量象 SDK初始化  无初始化状态");

        callBack(sdkAppIdBean,true);

    }


    private void callBack(SdkAppIdBean sdkAppIdBean, boolean status){

        isTimeOut =false;
        // The same bean instance is put back under the same key, so later tasks read the updated
        // Xlx flag.
        sdkAppIdBean.setInitXlx(status);
        getTaskParam().put("ad_sdk_init_data",sdkAppIdBean);

        notifyTaskSucceed();

    }

    @Override
    public String getName() {
        return "新量象 sdk初始化任务";
    }

}
