package com.zensario.ahkh.ui.dialog;

import android.content.Context;
import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zensario.ahkh.R;

/**
 * The first start's consent to the user agreement and the privacy policy; it cannot be
 * dismissed, only agreed to.
 */
public class PopPrivate {

    public interface onPopListener {
        void confirm(CustomDialog dialog);
    }

    public void show(Context context, onPopListener listener) {
        CustomDialog.build()
                .setCancelable(false)
                .setMaskColor(0x88000000)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_private) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        v.findViewById(R.id.tv_confirm).setOnClickListener(view -> listener.confirm(dialog));
                    }
                })
                .show();
    }
}
