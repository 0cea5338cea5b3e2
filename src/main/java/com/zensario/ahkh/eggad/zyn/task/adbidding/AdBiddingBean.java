/*
 * Carries one ad source from the backend's list into an auction and out again. The backend fields
 * are read, while the auction sets the slot key, the user, the banner height, the price and the
 * error it ends with.
 */
package com.zensario.ahkh.eggad.zyn.task.adbidding;

/**
 * One ad source of a slot, as the backend lists it for an auction (KHBiddingApi): its network
 * (KHAdNetWorkEnum), ad type (KHAdTypeEnum), placement id, price and whether it bids; the
 * auction adds the slot key, the user, the banner height and the outcome.
 */
public class AdBiddingBean {

    private String adId;
    private int adType;
    private int adNetWork;
    /**
     * UpSign sends this as the encoded bytes of its decimal text.
     */
    private int price;
    private boolean bidding;
    private String key;
    private String userId;
    private int bannerHeight;
    /**
     * Stays 0 unless setErrorCode is called.
     */
    private int errorCode;
    private String errorMsg;

    public AdBiddingBean() {
    }

    /**
     * Makes an entry for one placement id under one slot key, with no price, network or type set.
     */
    public AdBiddingBean(String adId, String key) {
        this.adId = adId;
        this.key = key;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdNetWork() {
        return adNetWork;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isBidding() {
        return bidding;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
