/*
 * Supplies the light title bar's colours: a white background and dark grey title text.
 */
package com.zensario.ahkh.other;

import android.content.Context;
import android.graphics.Color;

import com.hjq.bar.ITitleBarStyle;

/**
 * The light title bar: white with dark text.
 */
public class TitleBarStyle implements ITitleBarStyle {

    @Override
    public int getBackgroundColor(Context context) {
        return Color.WHITE;
    }

    @Override
    public int getTitleColor(Context context) {
        // The six-digit hex string has no alpha part, so parseColor makes the colour fully opaque.
        return Color.parseColor("#333333");
    }
}
