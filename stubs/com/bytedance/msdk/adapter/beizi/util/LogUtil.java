// Stand-in for the Beizi adapter of the CSJ mediation (com.bytedance.msdk.adapter.beizi): not served here; a
// native ad wrapping a view, and the helpers the app calls.
package com.bytedance.msdk.adapter.beizi.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
