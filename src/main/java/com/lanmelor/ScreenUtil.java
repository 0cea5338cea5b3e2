/*
 * Static helpers that read the current width and height in pixels from the context's resource
 * display metrics. The class cannot be instantiated.
 */
package com.lanmelor;

import android.content.Context;

/**
 * The screen's size in px.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
