/*
 * Dismisses the red-packet dialog when its back image is tapped, with no other effect.
 */
package com.zensario.ahkh.ui.fragment;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;

class RedPacketCloseClick implements View.OnClickListener {
    private final RedPacketDialogView host;
    private final CustomDialog dialog;

    RedPacketCloseClick(RedPacketDialogView host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
