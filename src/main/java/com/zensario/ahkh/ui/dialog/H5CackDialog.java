package com.zensario.ahkh.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.http.api.GetShowEcpm2Api;

import java.util.function.Consumer;

/**
 * The result of a rewarded show: the backend's message and tip, with a button to claim.
 */
public class H5CackDialog {

    public interface onPopListener {
        void confirm(CustomDialog dialog);
    }

    public void show(Context context, GetShowEcpm2Api.Bean data, onPopListener listener) {
        present(data.getMsg(), data.getXiao_tips(), listener::confirm);
    }

    /** Shows a title and a text; the button hands the dialog to confirm. */
    static void present(String title, String text, Consumer<CustomDialog> confirm) {
        CustomDialog.build()
                .setCancelable(false)
                .setMaskColor(0x88000000)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_h5_cack) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ((TextView) v.findViewById(R.id.tv_title)).setText(title);
                        ((TextView) v.findViewById(R.id.tv_content)).setText(text);
                        v.findViewById(R.id.tv_confirm).setOnClickListener(view -> confirm.accept(dialog));
                    }
                })
                .show();
    }
}
