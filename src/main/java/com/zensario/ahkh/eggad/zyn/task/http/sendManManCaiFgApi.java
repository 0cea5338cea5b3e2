/*
 * Carries the same reward-report fields as sendManManCaiApi, filled by chained setters and sent by
 * EasyHttp, but aimed at the manmancaifug path, so a caller picks the endpoint by picking the
 * class. Every value is a String and nothing here checks or converts it.
 */
package com.zensario.ahkh.eggad.zyn.task.http;

import com.hjq.http.config.IRequestApi;

public final class sendManManCaiFgApi implements IRequestApi {

    /**
     * Field names become the parameter keys, so a rename here changes what this endpoint receives;
     * unset fields stay null.
     */
    private String key;
    private String appUserId;
    private String rewardAmount;
    private String rewardName;
    private String transId;
    private String placementId;
    private String networkId;
    private String aggrplacementId;

    private String sign;
    private String extraInfo;
    private String price;
    private String is_risky;

    /**
     * Setters return this, so a caller can set only the fields it needs and chain the rest in one
     * expression.
     */
    public sendManManCaiFgApi setKey(String key) {
        this.key = key;
        return this;
    }

    public sendManManCaiFgApi setAppUserId(String appUserId) {
        this.appUserId = appUserId;
        return this;
    }

    public sendManManCaiFgApi setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    public sendManManCaiFgApi setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    public sendManManCaiFgApi setTransId(String transId) {
        this.transId = transId;
        return this;
    }

    public sendManManCaiFgApi setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public sendManManCaiFgApi setNetworkId(String networkId) {
        this.networkId = networkId;
        return this;
    }

    public sendManManCaiFgApi setAggrplacementId(String aggrplacementId) {
        this.aggrplacementId = aggrplacementId;
        return this;
    }

    public sendManManCaiFgApi setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public sendManManCaiFgApi setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public sendManManCaiFgApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public sendManManCaiFgApi setIs_risky(String is_risky) {
        this.is_risky = is_risky;
        return this;
    }

    @Override
    public String getApi() {
        // The only member that differs from sendManManCaiApi.
        return "api/houtai/manmancaifug";
    }
}
