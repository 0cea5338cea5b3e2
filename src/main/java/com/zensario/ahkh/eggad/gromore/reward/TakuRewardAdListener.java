package com.zensario.ahkh.eggad.gromore.reward;

import com.zensario.ahkh.bean.RewardBean;

/**
 * Callbacks for the one-shot TakuReward. There is no loaded callback, because the ad shows itself
 * on load.
 */
public interface TakuRewardAdListener {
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
     * 广告加载失败的回调
     *
     * @param errorid   广告失败说明
     * @param loadAdMsg 广告平台失败信息
     */
    void onFail(String errorid, String loadAdMsg);

    /**
     * 广告关闭的回调
     */
    void onClose();
}
