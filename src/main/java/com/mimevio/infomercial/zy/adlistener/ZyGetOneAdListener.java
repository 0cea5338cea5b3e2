/*
 * Declares the same callbacks with the same signatures and empty defaults as ZyGetAdListener, but
 * as a separate type, so neither can be passed where the other is expected.
 */
package com.mimevio.infomercial.zy.adlistener;

/**
 * @Description: 单个广告获取回调
 */
public interface ZyGetOneAdListener {

    default void isReadyCondition() { }

    default void callLoadFail(int adNetWorkType, String errorMs) { }

    default void callLoadSuccess(double price) {}

    default void callShowFail(int i, String s) {}

    default void callAdShow(int price) {}

    default void callAdClick() { }

    default void callAdClose() {}

    default void callRewardVerify(ZyRewardBean o) {}

    default void callAdObject(Object o, int type, int width, String s) {}
}
