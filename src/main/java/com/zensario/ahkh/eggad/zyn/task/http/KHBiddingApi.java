package com.zensario.ahkh.eggad.zyn.task.http;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.config.IRequestApi;
import com.zensario.ahkh.eggad.zyn.AccessibilityUtils;

public final class KHBiddingApi implements IRequestApi {
    //广告位id
    private String id;

    /**
     * Keeps the result of AccessibilityUtils.decrypt only when it is not blank after trimming. Otherwise the id
     * passed in is stored unchanged. Note that decrypt runs twice on the same input.
     */
    public KHBiddingApi setAdId(String id) {
        if(!StringUtils.isTrimEmpty(AccessibilityUtils.decrypt(id))){
            this.id = AccessibilityUtils.decrypt(id);
        }else{
            this.id = id;
        }
        return this;
    }

    /**
     * Path of the endpoint that gets the ad source for this ad slot id.
     */
    @Override
    public String getApi() {
        return "api/juhe/index/get_guanggaoyuan";
    }

}
