/*
 * Pairs each ad format with an integer type code from 1 to 6, which getAdType returns; the
 * constants are not declared in code order.
 */
package com.mimevio.infomercial.zy;

public enum ZyAdTypeEnum {
    // 激励 1 开屏 2 插屏 3 原生信息流 4 banner 5 drawfeed 6
    SPLASH(2),
    BANNER(5),
    NATIVEFLOW(4),
    DRAWFLOW(6),
    INSERT(3),
    REWARD(1);

    private final int mAdType;
    ZyAdTypeEnum (int adTypeId) {
        this.mAdType = adTypeId;
     }

    /**
     * 广告类型
     */
    public int getAdType () {
        return mAdType;
    }
}
