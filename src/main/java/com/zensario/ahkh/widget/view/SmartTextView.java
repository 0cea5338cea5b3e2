/*
 * Keeps a text view's visibility tied to its text: every setText rechecks it, making the view GONE
 * when the text is empty and VISIBLE otherwise.
 */
package com.zensario.ahkh.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that hides itself while it has no text.
 */
public class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context) {
        this(context, null);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        refresh();
    }

    private void refresh() {
        // Only null or zero-length text counts as empty; " " has length 1 and stays visible.
        if (TextUtils.isEmpty(getText())) {
            // Visibility is set only when it differs from the wanted value.
            if (getVisibility() != GONE) {
                setVisibility(GONE);
            }
        } else if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }
}
