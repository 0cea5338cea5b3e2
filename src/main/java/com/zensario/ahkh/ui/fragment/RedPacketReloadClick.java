/*
 * Reload button handler: clears the stored flag and the pool's saved data, restarts the Zy reward
 * flow for the saved row, and closes the dialog.
 */
package com.zensario.ahkh.ui.fragment;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.tencent.mmkv.MMKV;
import com.mimevio.infomercial.zy.pool.ZyRewardAdPoolControl;

class RedPacketReloadClick implements View.OnClickListener {
    private final CustomDialog dialog;
    private final RedPacketDialogView host;

    RedPacketReloadClick(RedPacketDialogView host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        MMKV.defaultMMKV().encode(AdPageFragment.AD_PAGE_FRAGMENT_RE_STATE ,false);
        // Clearing the pool first means showZyAd loads a fresh ad instead of reusing saved data.
        ZyRewardAdPoolControl.getInstance().delSaveData();
        host.fragment.showZyAd(host.position);
        dialog.dismiss();
    }
}
