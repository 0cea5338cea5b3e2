// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), which the registry does not serve: a device
// service; it answers as a device without OAID does.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {
    private static Application sApplication;

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
        sApplication = application;
    }
}
