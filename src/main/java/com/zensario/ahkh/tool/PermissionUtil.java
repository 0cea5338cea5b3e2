/*
 * Runs runtime permission requests through one static listener and request code.
 * requestPermissions stores the listener, filters the given permissions down to those currently
 * denied, and asks the system for just those; if none are denied, or the device is below Android
 * 6.0, the listener is told granted at once. The host Activity must forward its
 * onRequestPermissionsResult here, which matches the stored code and reports granted only if every
 * result is granted. Because the state is static, only one request can be pending, and a second
 * call replaces the first one's listener.
 */
package com.zensario.ahkh.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * -1 means no request has been sent yet, so the result handler ignores every callback until a
     * real request sets a code.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    /**
     * 申请权限.
     *
     * @param activity            the activity
     * @param requestCode         请求码
     * @param permissions         the permissions
     * @param onPermissionListener the on permission listener
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener onPermissionListener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 如果API版本小于23（Android6.0）动态申请权限没有意义
            if(onPermissionListener!=null){
                onPermissionListener.onPermissionGranted();
            }
            return;
        }
        // Stored before the check so that both the request branch and the already-granted branch
        // report through the same listener.
        mOnPermissionListener = onPermissionListener;
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        if (deniedPermissions.size() > 0) {
            // Set only when a request really goes out; the already-granted branch leaves the
            // previous code in place.
            mRequestCode = requestCode;
            // 请求权限(调用这个方法后，Android会自动弹出请求权限框)
            activity.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        } else {
            // 直接执行相应操作(因为之前已经授权)
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionGranted();
            }
        }
    }

    /**
     * 得到被拒绝的权限（相对于已授权的权限）.
     *
     * @param context     the context
     * @param permissions 权限组
     * @return the denied permissions
     */
    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        // Keeps the input order, and a permission listed twice is added twice if it is denied.
        List<String> deniedPermissions = new ArrayList<>(); // 用于盛放被拒绝的权限
        for (String permission : permissions) {
            // 进行权限的判断
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                // 被拒绝就添加到被拒绝权限集合中
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * 请求权限回调(处理请求码).
     *
     * @param requestCode  the request code
     * @param permissions  the permissions
     * @param grantResults the grant results
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Callbacks carrying any other request code, such as one from a different request made by
        // the same Activity, are ignored here.
        if (mRequestCode != -1 && requestCode == mRequestCode) {
            //验证是否许可了权限
            if (null != mOnPermissionListener) {
                if (verifyPermissions(grantResults)) {
                    mOnPermissionListener.onPermissionGranted();
                } else {
                    mOnPermissionListener.onPermissionDenied();
                }
            }
        }
    }

    /**
     * 验证权限是否全部同意.
     *
     * @param grantResults the grant results
     * @return true, if successful
     */
    private static boolean verifyPermissions(int[] grantResults) {
        // 如果请求被取消了，那么结果数组就是空的
        if (grantResults != null && grantResults.length > 0) {
            // 验证所有权限是否都同意了(有被拒绝的权限即是拒绝)
            for (int result : grantResults) {
                // For results {GRANTED, DENIED}, the second entry stops the loop and returns
                // false.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // 只要有一个被拒绝了
                    return false;
                }
            }
            // 所有权限都被同意了
            return true;
        }
        // Reached for a null or empty array, so a cancelled request is reported to the listener as
        // denied.
        return false;
    }

    /**
     * 提示用户前往设置去授权权限.
     *
     * @param context the context
     */
    public static void showTipsDialog(final Context context) {
        // The negative button carries the confirm label and opens settings, while the positive one
        // carries cancel and only dismisses the dialog; the context must be one that can show a
        // dialog, such as an Activity.
        new AlertDialog.Builder(context).setTitle("提示信息")
                .setMessage("我们需要获取手机信息权限，请单击【确定】按钮前往设置进行授权。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(context);
                    }
                })
                .setPositiveButton("取消", null).show();
    }

    /**
     * 权限获取结果回调接口。
     */
    public static interface OnPermissionListener {
        /**
         * 已经获取权限时回调。
         */
        void onPermissionGranted();

        /**
         * 用户拒绝授予权限时回调。
         */
        void onPermissionDenied();
    }

    /**
     * 启动当前应用设置页面.
     *
     * @param context the context
     */
    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page; no NEW_TASK
        // flag is set, so the context should be an Activity.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
