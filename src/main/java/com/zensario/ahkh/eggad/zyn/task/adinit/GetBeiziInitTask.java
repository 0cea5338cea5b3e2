/*
 * Initializes the BeiZi ad SDK within the AdInitTask chain. It reads the shared SdkAppIdBean,
 * posts a 3 s timeout, calls BeiZis.init, and records success right after, then writes the bean
 * back and marks the task succeeded.
 */
package com.zensario.ahkh.eggad.zyn.task.adinit;

import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.blankj.utilcode.util.Utils;
import com.zensario.ahkh.base.action.HandlerAction;
import com.zensario.ahkh.bean.SdkAppIdBean;
import com.zensario.ahkh.eggad.zyn.task.base.AbstractTask;

public class GetBeiziInitTask extends AbstractTask implements HandlerAction {


    @Override
    public void doTask() throws Exception {

        SdkAppIdBean sdkAppIdBean = getTaskParam().getObject("ad_sdk_init_data", SdkAppIdBean.class);


        postDelayed(() -> {
            if (isTimeOut) {
                log("倍孜sdk初始化超时");
                callBack(sdkAppIdBean, false);
            }
        }, 3000L);

        String appId = sdkAppIdBean.getBeiziAppid();

        // Success is assumed once init returns without throwing. No result callback is supplied.
        BeiZis.init(Utils.getApp(), appId, new BeiZiCustomController() {
        });
        callBack(sdkAppIdBean, true);
    }

    private boolean isTimeOut = true;

    /**
     * There is no early return here. The 3 s timer stays silent only because this method clears
     * isTimeOut first.
     */
    private void callBack(SdkAppIdBean sdkAppIdBean, boolean success) {
        isTimeOut = false;
        sdkAppIdBean.setInitBeizi(success);
        getTaskParam().put("ad_sdk_init_data", sdkAppIdBean);
        notifyTaskSucceed();
    }

    @Override
    public String getName() {
        return "倍孜sdk初始化任务";
    }
}
