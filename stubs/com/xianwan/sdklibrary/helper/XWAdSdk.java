// Stand-in for the XianWan task wall (com.xianwan.sdklibrary): not served here and not rebuilt; its page is a
// plain fragment naming the user it was opened for.
package com.xianwan.sdklibrary.helper;

import android.content.Context;

public final class XWAdSdk {
    private XWAdSdk() {
    }

    /**
     * Does nothing in this stub, unlike the real SDK, which sets itself up with these credentials.
     */
    public static void init(Context context, String appId, String secret) {
    }

    public static void showLOG(boolean show) {
    }
}
