/*
 * A mutable result holder of five strings and one boolean, with no logic beyond get and set; unset
 * strings read null and the flag reads false.
 */
package com.zensario.ahkh.bean;

public class RewardBean {
    private String postId;
    private String errorMsg;
    private String errorCode;
    private String transIdRewarded;

    /**
     * Kept as a String, so any numeric use needs parsing by the caller; its accessors keep the
     * all-caps name.
     */
    private String ECPM;
    private boolean isReward;//激励广告是否播放奖励

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTransIdRewarded() {
        return transIdRewarded;
    }

    public void setTransIdRewarded(String transIdRewarded) {
        this.transIdRewarded = transIdRewarded;
    }

    public String getECPM() {
        return ECPM;
    }

    public void setECPM(String ECPM) {
        this.ECPM = ECPM;
    }

    public boolean isReward() {
        return isReward;
    }

    /**
     * Writes isReward; the matching getter is isReward(), named like the field.
     */
    public void setReward(boolean reward) {
        isReward = reward;
    }
}
