/*
 * Callback contract through which the ToBid reward wrapper reports failure, showing, closing and
 * reward.
 */
package com.zensario.ahkh.eggad.gromore.reward;

import com.zensario.ahkh.bean.RewardBean;

public interface ToBidRewardAdListener {
    void onFail(String errCode);
    void onShow();
    void onClose();
    void onSuccess(RewardBean rewardBean);
}
