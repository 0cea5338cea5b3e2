/*
 * Maps each network constant to a fixed integer id from 1 to 8, which getNewWorkId returns.
 */
package com.mimevio.infomercial.zy;

public enum ZyAdNetWorkEnum {
    CSJ(1),
    KUAISHOU(2),
    YLH(3),
    BAIDU(4),
    SIGMOB(5),
    XLX(6),
    BEIZI(7),
    MG(8);

    private final int mNetWorkId;
    ZyAdNetWorkEnum (int adTypeId) {
        this.mNetWorkId = adTypeId;
     }

    /**
     * 渠道ID
     */
    public int getNewWorkId () {
        return mNetWorkId;
    }
}
