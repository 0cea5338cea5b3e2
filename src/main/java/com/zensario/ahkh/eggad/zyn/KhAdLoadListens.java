/*
 * Callback contract for an ad's lifecycle: key delivery, load result with its price, show,
 * exposure, click, caching, skip, video completion, reward verification, close and error. Every
 * method has an empty default, so implementers override only the events they need.
 */
package com.zensario.ahkh.eggad.zyn;

import com.zensario.ahkh.eggad.zyn.task.adbidding.AdBiddingBean;

/**
 * 广告加载
 */
public interface KhAdLoadListens {

    default void getKeys(String key) {

    }

    default void onAdShow() {
        //回调对象展示
    }

    default void onError(int code, String message) {
        //加载或者展示失败回调
    }

    /**
     * ShowAdManager calls this with null data and the winning bid's price as ecmp, before the ad
     * is shown.
     */
    default void success(Object data, int ecmp) {
        //广告数据加载返回
    }

    default void onAdClick() {
        //对象被点击
    }

    default void onAdCached() {
        //广告缓存

    }

    default void onAdSkip() {
        //广告跳过

    }

    default void onAdClose(AdBiddingBean adBiddingBean) {
        //广告关闭回调
    }

    default void onAdExposed() {
        //广告视图曝光
    }

    default void onAdPlayCompletion() {
        //视频播放结束
    }

    default void onAdRewardVerify() {
        //视频奖励验证接口
    }
}
