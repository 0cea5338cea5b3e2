// Stand-in for the Beizi adapter of the CSJ mediation (com.bytedance.msdk.adapter.beizi): not served here; a
// native ad wrapping a view, and the helpers the app calls.
package com.bytedance.msdk.adapter.beizi.util;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
