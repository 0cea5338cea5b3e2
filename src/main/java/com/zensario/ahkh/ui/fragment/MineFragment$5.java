package com.zensario.ahkh.ui.fragment;

import com.tencent.turingfd.sdk.tianyu.RiskDetectResp;
import com.tencent.turingfd.sdk.tianyu.TuringRiskService;

/**
 * 在子线程中获取风险检测凭证
 */
class MineFragment$5 extends Thread {
    final MineFragment fragment;

    MineFragment$5(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // The detection call blocks, which is why it runs on this worker thread instead of the UI
        // thread.
        RiskDetectResp result = TuringRiskService.reqRiskDetectV2(fragment.getContext());

        // Only error code 0 opens the dialog. Any other result ends silently with no message to
        // the user.
        if (result.getErrorCode() == 0L) {
            fragment.post(new MineFragment$5$1(this, result));
        }
    }
}
