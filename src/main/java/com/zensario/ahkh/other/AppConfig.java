/*
 * Static helpers that pass app, version, device and restart/exit requests through to the utilcode
 * library, plus download file locations and fixed channel values. Each call reaches the library's
 * current Application, so the library must be initialised before use.
 */
package com.zensario.ahkh.other;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * desc   : App 配置相关
 */
public final class AppConfig {

    public static boolean isDebug() {
        return com.blankj.utilcode.util.AppUtils.isAppDebug();
    }

    /**
     * Gives the same answer as isDebug, so logging follows the debuggable flag of the build.
     */
    public static boolean isLogEnable() {
        return com.blankj.utilcode.util.AppUtils.isAppDebug();
    }

    public static String getPackageName() {
        return com.blankj.utilcode.util.AppUtils.getAppPackageName();
    }

    public static String getVersionName() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    public static int getVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }

    public static int getAppIconId() {
        return com.blankj.utilcode.util.AppUtils.getAppIconId();
    }


    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }

    public static String getAppName() {
        return com.blankj.utilcode.util.AppUtils.getAppName();
    }

    /**
     * Builds the path inside the app's external Downloads directory with ".apk" added to the id,
     * so "abc" ends in ".../abc.apk"; same location as getDownloadFile.
     */
    public static String getDownloadPath(String pID) {
        return new File(getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), pID + ".apk").getAbsolutePath();
    }

    public static File getDownloadFile(String pID) {
        return new File(getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), pID + ".apk");
    }

    public static String getUniqueDeviceId() {
        return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId();
    }

    public static String getAndroidId() {
        return com.blankj.utilcode.util.DeviceUtils.getAndroidID();
    }

    public static void appRestart() {
        com.blankj.utilcode.util.AppUtils.relaunchApp(true);
    }

    public static void appKill() {
        com.blankj.utilcode.util.AppUtils.exitApp();
    }

    /**
     * Fixed value; it does not change with the build.
     */
    public static String getQuDao() {
        return "release";
    }

    public static int getQuDaoInt() {
        return 1;
    }
}
