/*
 * Converts dp to pixels using the screen density, rounding to the nearest whole pixel: 10 dp at
 * density 2.75 is 27.5, which gives 28.
 */
package com.lanmelor;

import android.content.Context;

/**
 * dp to px.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int convertSize(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
