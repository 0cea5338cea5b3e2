/*
 * Shows a full-screen translucent message that neither the back key nor an outside touch can
 * dismiss. Its only exit is the confirm button, which closes the dialog, wipes stored user data
 * and restarts the app.
 */
package com.zensario.ahkh.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensario.ahkh.R;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;

public class FullCustomMsgDialog extends Dialog {

    private String msg;

    public FullCustomMsgDialog(@NonNull Context context, String msg) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        init(msg);
    }

    private void init(String msg) {
        setContentView(R.layout.ad_show_logout_msg);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView dialogMessage = findViewById(R.id.dialogMessage);
        dialogMessage.setText(msg);


        // User data is cleared before the restart so the relaunched app finds no stored user.
        findViewById(R.id.dialogConfirm).setOnClickListener(view -> {
            dismiss();
            // 清除用户数据
            MMkvUserManager.clearUser();
            AppConfig.appRestart(); //重启应用
        });
    }
}
