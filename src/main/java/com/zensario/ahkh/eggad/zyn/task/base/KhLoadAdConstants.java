/*
 * Result codes and messages that the ad loaders pass to onError. 10000 is the no-fill code, which
 * the loaders also write out literally.
 */
package com.zensario.ahkh.eggad.zyn.task.base;

public final class KhLoadAdConstants {

    public static final int AD_CODE_10000 = 10000;
    public static final int AD_CODE_10001 = 10001;
    public static final int AD_CODE_10002 = 10002;
    public static final int AD_CODE_10003 = 10003;
    public static final int AD_CODE_20001 = 20001;
    /**
     * Paired with AD_MSG_90000 for a bid knocked out of the auction.
     */
    public static final int AD_CODE_90000 = 90000;


    public static final String AD_MSG_10000 = "返回成功 未获取到填充数据";
    public static final String AD_MSG_20001 = "返回成功 类型转换异常";
    public static final String AD_MSG_10001 = "广告位id为空";
    public static final String AD_MSG_10002 = "返回成功 类型转换异常";
    public static final String AD_MSG_10003 = "排序竞价结束";
    public static final String AD_MSG_90000 = "竞价淘汰";
}
