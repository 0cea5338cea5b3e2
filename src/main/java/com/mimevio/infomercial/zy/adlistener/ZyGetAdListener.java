/*
 * Callback contract for one ad's load and show lifecycle. Every method has an empty default, so
 * implementers override only the events they need.
 */
package com.mimevio.infomercial.zy.adlistener;

public interface ZyGetAdListener {

    default void isReadyCondition () { }

    default void callLoadFail (int adNetWorkType, String errorMs) { }

    default void callLoadSuccess (double price) {}

    default void callShowFail (int i, String s) {}

    default void callAdShow (int price) {}

    default void callAdClick () { }

    default void callAdClose () {}

    default void callRewardVerify (ZyRewardBean o) {}

    default void callAdObject(Object o, int type, int width, String s) {}
}
