/*
 * Click handler on the red-packet container: when the Zy reward pool has ads it shows one with the
 * dialog's stored ids and hands the result to RedPacketClickShowListener; otherwise it just
 * dismisses the dialog.
 */
package com.zensario.ahkh.ui.fragment;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.zensario.ahkh.aop.SingleClick;
import com.zensario.ahkh.manager.LoadZyAdManager;
import com.mimevio.infomercial.zy.pool.ZyRewardAdPoolControl;

class RedPacketClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final RedPacketDialogView host;

    RedPacketClickListener(RedPacketDialogView host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    @SingleClick
    public void onClick(View v) {

        // An empty pool closes the dialog instead of showing an ad.
        if (ZyRewardAdPoolControl.getInstance().getAdPoolCount() == 0){
            dialog.dismiss();
            return;
        }
        LoadZyAdManager adReward = new LoadZyAdManager();
        // The dialog's saved transId is passed in the key slot of ShowReward.
        adReward.ShowReward(host.fragment.getActivity(), host.userId, host.transId, new RedPacketClickShowListener(RedPacketClickListener.this));
    }
}
