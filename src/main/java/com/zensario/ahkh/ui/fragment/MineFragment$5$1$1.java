package com.zensario.ahkh.ui.fragment;

import com.blankj.utilcode.util.ClipboardUtils;
import com.zensario.ahkh.base.BaseDialog;
import com.zensario.ahkh.ui.dialog.MessageDialog;

/**
 * 确认后复制设备凭证
 */
class MineFragment$5$1$1 implements MessageDialog.OnListener {

    /**
     * This keeps the runnable so the response it holds can be read when the user confirms.
     */
    final MineFragment$5$1 runnable;


    MineFragment$5$1$1(MineFragment$5$1 runnable) {
        this.runnable = runnable;
    }


    @Override
    public void onConfirm(BaseDialog baseDialog) {
        // Only a confirm press copies the token to the clipboard.
        ClipboardUtils.copyText(runnable.resp.getDeviceToken());
        baseDialog.dismiss();
    }
}
