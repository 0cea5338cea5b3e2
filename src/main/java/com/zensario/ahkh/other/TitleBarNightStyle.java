/*
 * Supplies the dark title bar's colours: a near-black background and white title text.
 */
package com.zensario.ahkh.other;

import android.content.Context;
import android.graphics.Color;

import com.hjq.bar.ITitleBarStyle;

/**
 * The dark title bar (appStyle 1): black with white text.
 */
public class TitleBarNightStyle implements ITitleBarStyle {

    @Override
    public int getBackgroundColor(Context context) {
        // The six-digit hex string has no alpha part, so parseColor makes the colour fully opaque.
        return Color.parseColor("#1A1A1A");
    }

    @Override
    public int getTitleColor(Context context) {
        return Color.WHITE;
    }
}
