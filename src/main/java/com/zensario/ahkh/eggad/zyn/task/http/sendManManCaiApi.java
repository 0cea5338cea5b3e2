/*
 * Request object for a reward report: a caller fills it through chained setters and hands it to
 * EasyHttp, which sends it to the manmancai path. Every field is a String, so amounts, prices and
 * flags travel as text and any number checks happen elsewhere.
 */
package com.zensario.ahkh.eggad.zyn.task.http;

import com.hjq.http.config.IRequestApi;

public final class sendManManCaiApi implements IRequestApi {

    /**
     * EasyHttp takes parameter names from these fields, so renaming one changes the key the server
     * receives; a field left unset stays null.
     */
    private String key;
    private String appUserId;
    private String rewardAmount;
    private String rewardName;
    private String transId;
    private String placementId;
    private String networkId;
    private String aggrplacementId;

    /**
     * Kept as given; nothing here computes it or checks it against the other fields.
     */
    private String sign;
    private String extraInfo;
    private String price;
    private String is_risky;

    /**
     * Each setter stores its value and returns this, so calls can be chained in any order before
     * the request is sent.
     */
    public sendManManCaiApi setKey(String key) {
        this.key = key;
        return this;
    }

    public sendManManCaiApi setAppUserId(String appUserId) {
        this.appUserId = appUserId;
        return this;
    }

    public sendManManCaiApi setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    public sendManManCaiApi setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    public sendManManCaiApi setTransId(String transId) {
        this.transId = transId;
        return this;
    }

    public sendManManCaiApi setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public sendManManCaiApi setNetworkId(String networkId) {
        this.networkId = networkId;
        return this;
    }

    public sendManManCaiApi setAggrplacementId(String aggrplacementId) {
        this.aggrplacementId = aggrplacementId;
        return this;
    }

    public sendManManCaiApi setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public sendManManCaiApi setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public sendManManCaiApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public sendManManCaiApi setIs_risky(String is_risky) {
        this.is_risky = is_risky;
        return this;
    }

    @Override
    public String getApi() {
        return "api/houtai/manmancai";
    }
}
