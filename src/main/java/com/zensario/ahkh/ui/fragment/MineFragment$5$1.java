package com.zensario.ahkh.ui.fragment;

import com.tencent.turingfd.sdk.tianyu.RiskDetectResp;
import com.zensario.ahkh.ui.dialog.MessageDialog;

/**
 * 弹出账号信息对话框
 */
class MineFragment$5$1 implements Runnable {

    final MineFragment$5 mineFragment$5;
    /**
     * The response is kept so the dialog's confirm listener can copy its device token.
     */
    final RiskDetectResp resp;


    MineFragment$5$1(MineFragment$5 mineFragment$5, RiskDetectResp resp) {
        this.mineFragment$5 = mineFragment$5;
        this.resp = resp;
    }


    @Override
    public void run() {
        // This runs on the UI thread through fragment.post, because the dialog cannot be built on
        // the worker thread.
        new MessageDialog.Builder(mineFragment$5.fragment.getActivity())
                .setMessage("账号信息")
                .setConfirm("确认复制")
                .setCancelable(false)
                .setListener(new MineFragment$5$1$1(this)).show();
    }
}
