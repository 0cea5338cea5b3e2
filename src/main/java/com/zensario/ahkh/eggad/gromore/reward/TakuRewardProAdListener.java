package com.zensario.ahkh.eggad.gromore.reward;

import com.zensario.ahkh.bean.RewardBean;

/**
 * Callbacks for TakuProReward and TakuPro3Reward, where loading and showing are separate steps.
 */
public interface TakuRewardProAdListener {
    /**
     * 广告加载成功，可以进行展示
     */
    void onAdLoaded();

    /**
     * 广告开始展示的回调
     */
    void onShow();

    /**
     * 可以发放奖励的回调
     *
     * @param rewardBean 广告奖励信息
     */
    void onSuccess(RewardBean rewardBean);

    /**
     * 广告加载失败或未就绪时的回调
     *
     * @param errorCode 错误说明
     * @param errorMsg 错误信息
     */
    void onFail(String errorCode, String errorMsg);

    /**
     * 广告关闭的回调
     */
    void onClose();
}
