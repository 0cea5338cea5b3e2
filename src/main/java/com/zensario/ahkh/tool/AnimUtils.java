/*
 * Builds the scale animation that pops coin counters in.
 */
package com.zensario.ahkh.tool;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Animations of the coin counters.
 */
public final class AnimUtils {

    private AnimUtils() {
    }

    /** Pops a view in: from half size to full. */
    public static Animation getInAnimation(Context context) {
        // Both axes grow from 0.5 to 1 around the view's centre (pivots at 0.5 relative to the
        // view itself) over 300 ms.
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }
}
