/*
 * Two no-op default callbacks report only a load failure, with its network id and message, or a
 * load success.
 */
package com.mimevio.infomercial.zy.adlistener;

/**
 * @Description: 统一管理到广告的回调 UI只关心成功与失败就行
 */
public interface ZyLoadAdListener {

    default void callLoadFail(int adNetWorkID, String errorMs) { }

    default void callLoadSuccess() { }
}
