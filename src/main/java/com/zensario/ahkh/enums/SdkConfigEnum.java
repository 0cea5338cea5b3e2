/*
 * Each constant carries a string equal to its own name, including the upper-case TAKU, and
 * getAdType returns that string.
 */
package com.zensario.ahkh.enums;

public enum SdkConfigEnum {
    wx("wx"),
    xlx("xlx"),
    xw("xw"),
    csj("csj"),
    kuaishou("kuaishou"),
    ylh("ylh"),
    baidu("baidu"),
    sigmob("sigmob"),
    mg("mg"),
    beizi("beizi"),
    TAKU("TAKU");
    private final String mAdType;

    SdkConfigEnum(String adType) {
        mAdType = adType;
    }

    public String getAdType() {
        return mAdType;
    }


}
