/*
 * Plain mutable record of one bidding candidate: slot id, format code, network id, price and
 * weight, all settable after construction.
 */
package com.zensario.ahkh.eggad.zyn.task.bean;

public class KHBiddingInfoBean {
    //id
    private String adId;
    //广告类型
    private int adType;
    //广告网络
    private int adNetWork;
    //广告价格
    private int adPrice;
    //权重
    private int weight;

    /**
     * Leaves adId null and every int at zero until the setters run.
     */
    public KHBiddingInfoBean() {
    }

    /**
     * Stores the arguments as given; adType and adNetWork are plain ints that are not checked
     * against the enum codes.
     */
    public KHBiddingInfoBean(String adId, int adType, int adNetWork, int adPrice, int weight) {
        this.adId = adId;
        this.adType = adType;
        this.adNetWork = adNetWork;
        this.adPrice = adPrice;
        this.weight = weight;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdNetWork() {
        return adNetWork;
    }

    public void setAdNetWork(int adNetWork) {
        this.adNetWork = adNetWork;
    }

    public int getAdPrice() {
        return adPrice;
    }

    public void setAdPrice(int adPrice) {
        this.adPrice = adPrice;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
