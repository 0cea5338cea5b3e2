/*
 * Initializes the Pangle ad SDK (TTAdSdk) within the AdInitTask chain, skipping the work if the
 * SDK already reports ready. Otherwise it posts a 6 s timeout, calls init with a config built from
 * the app id and mediation flag, and then start. Success, failure and timeout all go through
 * callBack. callBack sets the bean's Pangle flag from TTAdSdk.isSdkReady, stores the bean in the
 * task params, and marks the task succeeded.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;
import com.zensario.ahkh.other.AppConfig;

public class GetCsjInitTask extends AbstractTask implements HandlerAction {
    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);

        // When the SDK is already ready, callBack records it as initialized without scheduling a
        // timer.
        if (TTAdSdk.isSdkReady()) {
            log("穿山甲sdk已初始化");
            callBack(sdkAppIdBean);
            return;
        }


        // Allows 6000 ms for the start callback before recording the current ready state and
        // continuing.
        postDelayed(() -> {
            if (isTimeOut) {
                log("穿山甲sdk初始化超时");
                callBack(sdkAppIdBean);
            }
        }, 6000L);

        String appid = sdkAppIdBean.getCsjAppid();
        // Mediation is enabled only when the value is exactly 1. Any other value, 0 included,
        // disables it.
        boolean useMediation = sdkAppIdBean.getSuGroMore() == 1;

        // step1:初始化sdk
        TTAdSdk.init(Utils.getApp(), buildConfig(appid, useMediation));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                log("穿山甲SDK初始化成功");
                sdkAppIdBean.setInitCsj(true);
                callBack(sdkAppIdBean);
            }

            @Override
            public void fail(int code, String msg) {
                log("穿山甲SDK初始化失败 : code" + code + " , msg:" + msg);
                callBack(sdkAppIdBean);
            }
        });
    }

    private boolean isTimeOut = true;

    /**
     * The flag comes from isSdkReady, so it replaces the true set in success with the SDK's actual
     * state.
     */
    private void callBack(SdkAppIdBean sdkAppIdBean) {
        isTimeOut = false;
        sdkAppIdBean.setInitCsj(TTAdSdk.isSdkReady());
        getTaskParam().put("ad_sdk_init_data", sdkAppIdBean);
        notifyTaskSucceed();
    }

    /**
     * Debug mode and app name come from AppConfig, and the mediation flag is passed straight to
     * useMediation.
     */
    private static TTAdConfig buildConfig(String appid, boolean suGroMore) {
        return new TTAdConfig.Builder()
                .appId(appid)
                .appName(AppConfig.getAppName())
                .debug(AppConfig.isDebug())
                .useMediation(suGroMore)
                .build();
    }

    @Override
    public String getName() {
        return "穿山甲sdk初始化任务";
    }
}
