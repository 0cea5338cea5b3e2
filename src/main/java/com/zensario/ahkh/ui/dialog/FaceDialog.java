/*
 * Shows a non-cancelable face-verification prompt built with DialogX. Its text marks two phrases
 * in red with an underline, and its confirm button hands the dialog to the caller's listener. Only
 * confirm is invoked here, and the listener decides whether and when to dismiss.
 */
package com.zensario.ahkh.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.shape.view.ShapeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zensario.ahkh.R;

public class FaceDialog {

    /**
     * Both callbacks default to no-ops, so callers override only what they need.
     */
    public interface onPopListener {
        default void confirm(CustomDialog dialog) {
        }

        default void cancel(CustomDialog dialog) {
        }
    }

    public void show(Context context, onPopListener onPopListener) {
        CustomDialog.build()
                .setCancelable(false)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_face_layout) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView tvContent = v.findViewById(R.id.tv_content);
                        ShapeTextView tvConfirm = v.findViewById(R.id.tv_confirm);
                        tvConfirm.getShapeDrawableBuilder().setSolidColor(0xff30db97).setStrokeColor(0xff03b7ba).intoBackground();
                        // LinkMovementMethod is what lets the ClickableSpan regions receive taps;
                        // without it the spans would only be drawn.
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        SpannableString spanString = new SpannableString("        为了您的账号安全，请进行人脸验证绑定账号。首次识别完成您将额外获得15天辅助工具和15天金卡，每个人只能实名3个账号。");
                        // The click handlers do nothing, so both spans serve as red, underlined
                        // styling.
                        ClickableSpan span1 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                //设置文本的颜色
                                ds.setColor(Color.parseColor("#FF0000"));
                                //设置文本的下划线
                                ds.setUnderlineText(true);
                            }
                        };
                        ClickableSpan span2 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                //设置文本的颜色
                                ds.setColor(Color.parseColor("#FF0000"));
                                //设置文本的下划线
                                ds.setUnderlineText(true);
                            }
                        };
                        // Offsets count the eight leading spaces. 41 to 54 runs from the first
                        // "15" through the gold-card phrase, and 62 to 64 covers "3" and the
                        // character after it. Editing the sentence shifts these ranges.
                        spanString.setSpan(span1, 41, 54, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(span2, 62, 64, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvContent.setText(spanString);
                        tvConfirm.setOnClickListener(v1 -> {
                            // The dialog is passed along rather than dismissed, which leaves
                            // closing to the listener.
                            onPopListener.confirm(dialog);
                        });
                    }
                })
                .show();
    }
}
