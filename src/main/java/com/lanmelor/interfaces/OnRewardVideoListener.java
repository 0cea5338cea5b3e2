/*
 * Callbacks for a reward video ad; onReward reports a count alongside the load, show and close
 * events.
 */
package com.lanmelor.interfaces;

public interface OnRewardVideoListener {

    void onError(String errMsg);

    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onPlayFinished();

    /**
     * 激励视频奖励回调
     *
     * @param count 奖励次数
     */
    void onReward(int count);

}
