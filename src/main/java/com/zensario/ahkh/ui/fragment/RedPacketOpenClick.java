/*
 * Click handler on the open button, doing the same as RedPacketClickListener without its
 * single-click annotation: an empty Zy pool dismisses the dialog, otherwise a reward ad is shown
 * and RedPacketShowListener handles its result.
 */
package com.zensario.ahkh.ui.fragment;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.zensario.ahkh.manager.LoadZyAdManager;
import com.mimevio.infomercial.zy.pool.ZyRewardAdPoolControl;

class RedPacketOpenClick implements View.OnClickListener {
    final CustomDialog dialog;
    final RedPacketDialogView host;

    RedPacketOpenClick(RedPacketDialogView host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (ZyRewardAdPoolControl.getInstance().getAdPoolCount() == 0){
            dialog.dismiss();
            return;
        }
        LoadZyAdManager adReward = new LoadZyAdManager();
        // Passes the activity, the dialog's stored user id and its saved transId as the key.
        adReward.ShowReward(host.fragment.getActivity(), host.userId, host.transId, new RedPacketShowListener(RedPacketOpenClick.this));

    }
}
