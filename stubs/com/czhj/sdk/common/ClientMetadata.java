// Stand-in for the Sigmob common library (com.czhj.sdk): not served here; unique view ids.
package com.czhj.sdk.common;

import android.view.View;

public final class ClientMetadata {
    private ClientMetadata() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
