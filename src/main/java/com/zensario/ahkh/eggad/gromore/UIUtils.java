/*
 * Two small view helpers for the ad holders: converting dp to pixels, and detaching a view from
 * its parent.
 */
package com.zensario.ahkh.eggad.gromore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the ad holders.
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5, which
        // is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Detaches a view from its parent so it can be added elsewhere. */
    public static void removeFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
