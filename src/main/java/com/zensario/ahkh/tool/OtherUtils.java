/*
 * Static helpers for apps on the device: launching an app by package name, launching one fixed
 * package with a scan extra and reporting a 1, 0 or -1 result, checking whether a package is
 * installed, and checking whether an APK file on disk can be parsed. openWechatScan calls
 * appIsInstalled before it builds the launch intent.
 */
package com.zensario.ahkh.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

public class OtherUtils {

    /**
     * 打开指定包名的应用
     * @param aty context
     * @param packetName 包名
     */
    public static void openApp(Activity aty,String packetName){
        try {
            if (aty != null && !TextUtils.isEmpty(packetName)) {
                // getLaunchIntentForPackage returns null when the package has no launcher entry;
                // the null then fails inside startActivity and the catch swallows it, so the
                // caller gets no signal.
                Intent intent = aty.getPackageManager().getLaunchIntentForPackage(packetName);
                aty.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 唤起微信扫一扫功能
     * code ==1;success
     * code ==0;未安装微信
     * code ==-1;唤起异常
     */
    public static int openWechatScan(Context context){
        int code = 1;
        String packageName = "com.tencent.mm";
        if(appIsInstalled(context,packageName)){
            try {
                // A null launch intent makes putExtra throw, and the catch turns that into -1.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                // NEW_TASK is required because the Context may not be an Activity, and starting an
                // activity from a non-Activity context needs this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (Exception e){
                code = -1;
                e.printStackTrace();
            }
        }else {
            code = 0;
        }
        return code;
    }

    /**
     * 判断app是否安装
     * @param context Context
     */
    public static boolean appIsInstalled(Context context,String packageName){
        if (context == null || TextUtils.isEmpty(packageName)){
            return false;
        }else {
            try {
                // Flag 0 asks for no extra details; a missing package throws
                // NameNotFoundException, so the null check and the final false are only fallbacks.
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName,0);
                if (info != null){
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断apk是否有效
     * */
    public static boolean apkIsValid(Context context,String apkPath) {
        boolean isValid = false;
        if(!TextUtils.isEmpty(apkPath)){
            File file = new File(apkPath);
            if (file.exists() && file.isFile()) {
                PackageManager pm = context.getPackageManager();
                // Returns null when the file cannot be parsed as a package, which is what keeps
                // isValid false for an existing file; context must be non-null once this point is
                // reached.
                PackageInfo itemInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if (itemInfo != null) {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

}
