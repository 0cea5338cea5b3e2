package com.zensario.ahkh.eggad.gromore.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

/**
 * Gromore Feed信息流广告回调封装类
 * 提供默认空实现，可根据项目需求选择性重写方法
 */
public interface CsjFeedAdListener {

    /**
     * 信息流广告加载成功回调
     *
     * @param feedAdList 请求广告成功后的广告对象列表
     */
    default void onFeedAdLoad(List<TTFeedAd> feedAdList) {
        // 默认空实现
    }

    /**
     * 信息流广告加载失败回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    default void onError(int code, String message) {
        // 默认空实现
    }

    /**
     * 信息流广告本地渲染成功回调
     *
     * @param view        广告view
     * @param width       广告view宽度
     * @param height      广告view高度
     * @param needDestroy 渲染回调中的布尔标志
     */
    default void onRenderSuccess(View view, float width, float height, boolean needDestroy) {
        // 默认空实现
    }

    /**
     * 信息流广告本地渲染失败回调
     *
     * @param view    广告view
     * @param msg     错误信息
     * @param errCode 错误码
     */
    default void onRenderFail(View view, String msg, int errCode) {
        // 默认空实现
    }

    /**
     * 信息流内容曝光回调
     */
    default void onAdShow() {
        // 默认空实现
    }

    /**
     * 信息流内容点击回调  (Express渲染模板信息流广告被点击时)
     */
    default void onAdClick() {
        // 默认空实现
    }

    /**
     * 信息流广告显示回调 (非Express渲染模板显示时)
     *
     * @param ad 信息流广告对象
     */
    default void onAdShow(TTNativeAd ad) {
        // 默认空实现
    }

    /**
     * 信息流广告有效点击回调，包括对广告本身的点击，广告创意按钮的点击以及下载类广告的下载区域点击
     *
     * @param view 点击view
     * @param ad   信息流广告对象
     */
    default void onAdClicked(View view, TTNativeAd ad) {
        // 默认空实现
    }

    /**
     * 可能触发第三方下载的广告点击回调，仅包括下载类广告的非下载区域点击
     *
     * @param view 点击view
     * @param ad   信息流广告对象
     */
    default void onAdCreativeClick(View view, TTNativeAd ad) {
        // 默认空实现
    }

    /**
     * 带字符串参数的展示回调
     *
     * @param view 字符串参数
     */
    default void onAdShow(String view) {
        // 默认空实现
    }
}
