// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not served here, and ad services are not rebuilt; loads answer
// from the placement the app passes and from stubs/ad-console.properties ("sigmob"), on the main thread.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {
    default void onAdExposed() {
    }

    default void onAdClicked() {
    }

    default void onAdDetailShow() {
    }

    default void onAdDetailDismiss() {
    }

    default void onAdError(WindAdError error) {
    }
}
