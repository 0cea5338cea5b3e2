package com.zensario.ahkh.ui.dialog;

import android.content.Context;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.zensario.ahkh.http.api.GetShow3Ecpm2Api;

/**
 * The result of a packet's show (GetShow3Ecpm2Api), as H5CackDialog shows it.
 */
public class H5NewCackDialog {

    public interface onPopListener {
        void confirm(CustomDialog dialog);
    }

    public void show(Context context, GetShow3Ecpm2Api.Bean data, onPopListener listener) {
        H5CackDialog.present(data.getMsg(), data.getXiao_tips(), listener::confirm);
    }
}
