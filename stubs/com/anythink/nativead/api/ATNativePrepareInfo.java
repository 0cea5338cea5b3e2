// Stand-in for the TopOn / AnyThink (Taku) ad SDK (com.anythink): not served here, and ad services are not rebuilt;
// loads answer from the placement the app passes and from stubs/ad-console.properties ("taku"), on the main thread.
package com.anythink.nativead.api;

import android.widget.TextView;

/** The views of a self-rendered ad the app prepares; the call-to-action view reacts to taps. */
public class ATNativePrepareInfo {
    private TextView mCtaView;

    /**
     * There is no setter in this stub, so this always returns null; the SDK lets apps set the
     * view.
     */
    public TextView getCtaView() {
        return mCtaView;
    }

}
