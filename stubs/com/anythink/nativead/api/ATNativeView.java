// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

/** The native ad container as layouts name it. */
public class ATNativeView extends ATNativeAdView {
    public ATNativeView(Context context) {
        this(context, null);
    }

    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
