// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), which the registry does not serve: a device
// service; it answers as a device without OAID does.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DeviceID {
    private DeviceID() {
    }

    /** This device has no OAID service: the getter always hears an error, on the main thread. */
    public static void getOAID(Context context, IGetter getter) {
        // Always reports an error here, unlike Android_CN_OAID, which asks the device's vendor
        // OAID service.
        new Handler(Looper.getMainLooper()).post(() ->
                getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device")));
    }
}
