/*
 * Ad formats with the integer type codes stored in KHBiddingInfoBean.adType; the codes don't
 * follow declaration order.
 */
package com.zensario.ahkh.eggad.zyn.task.bean;

public enum KHAdTypeEnum {

    SPLASH(2),
    BANNER(5),
    NATIVEFLOW(4),
    DRAWFLOW(6),
    INSERT(3),
    REWARD(1);

    private final int mAdType;

    KHAdTypeEnum(int adType) {
        this.mAdType = adType;
    }

    public int getAdType() {
        return mAdType;
    }

}
