/*
 * Initializes the Baidu ad SDK as one task of the AdInitTask chain. doTask reads the shared
 * SdkAppIdBean from the task params, posts a 3 s timeout, builds a BDAdConfig whose init listener
 * reports success or failure, and calls init. callBack is guarded by isTimeOut, so only the first
 * of success, failure or timeout is recorded. That first call writes the Baidu and novel flags
 * into the bean, puts it back into the params, and marks the task succeeded even when init failed.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.blankj.utilcode.util.Utils;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;
import com.zensario.ahkh.other.AppConfig;

public class GetBdInitTask extends AbstractTask implements HandlerAction {
    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);


        // If neither init callback has run within 3000 ms, init is recorded as failed and the
        // chain moves on.
        postDelayed(() -> {
            if (isTimeOut) {
                log("百度sdk初始化超时");
                callBack(sdkAppIdBean, false);
            }
        }, 3000L);

        String appid = sdkAppIdBean.getBaiduAppid();

        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppName(AppConfig.getAppName())
                .setAppsid(appid)
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        log("百度SDK初始化成功");
                        // The novel config is attached only after the ad SDK reports success. Its
                        // state is read back in callBack.
                        NovelSDKConfig.attachBaseContext(Utils.getApp(),sdkAppIdBean.getBaiduNovelAppid(),"Your App Name");
                        callBack(sdkAppIdBean, true);
                    }

                    @Override
                    public void fail() {
                        log("百度SDK初始化失败");
                        callBack(sdkAppIdBean, false);
                    }
                })
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0)
                        .build()
                )
                .setWXAppid(sdkAppIdBean.getWxAppid())
                .setDebug(AppConfig.isDebug())
                .build(Utils.getApp());

        bdAdConfig.init();


        // Runs right after init is called, whatever its outcome.
        AdSettings.setNotificationIcon(AppConfig.getAppIconId());
    }

    /**
     * True while no result has been recorded. callBack clears it so that later timer or SDK
     * callbacks return early.
     */
    private boolean isTimeOut = true;

    private void callBack(SdkAppIdBean sdkAppIdBean, boolean success) {
        if (!isTimeOut) {
            return;
        }
        isTimeOut = false;
        sdkAppIdBean.setInitBaidu(success);
        // Read from NovelSDKConfig at call time, not passed in. On timeout or failure it reflects
        // whatever state that SDK already has.
        sdkAppIdBean.setInitBaiduNovel(NovelSDKConfig.isInitNovelSDK());
        getTaskParam().put("ad_sdk_init_data", sdkAppIdBean);
        notifyTaskSucceed();
    }

    /**
     * Returns a fixed task label.
     */
    @Override
    public String getName() {
        return "百度sdk初始化任务";
    }
}
