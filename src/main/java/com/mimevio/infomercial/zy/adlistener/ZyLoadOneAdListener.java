/*
 * Declares the same two no-op load callbacks as ZyLoadAdListener, as a separate type.
 */
package com.mimevio.infomercial.zy.adlistener;

/**
 * @Description: 单个广告加载监听
 */
public interface ZyLoadOneAdListener {
    default void callLoadFail(int adNetWorkID, String errorMs) { }

    default void callLoadSuccess() { }
}
