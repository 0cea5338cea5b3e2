/*
 * Around-advice for @Permissions. It takes the top activity, requests the annotation's permissions
 * through XXPermissions, and resumes the intercepted method from the grant callback. The method
 * therefore runs later rather than inside the original call. Its return value is dropped, so only
 * void methods fit this advice.
 */
package com.zensario.ahkh.aop;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.XXPermissions;
import com.zensario.ahkh.other.PermissionCallback;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

import timber.log.Timber;

/**
 * The aspect of @Permissions: asks the top activity for the permissions and proceeds with the
 * method only once all of them are granted.
 */
public final class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = ActivityUtils.getTopActivity();
        // With no usable activity the call is dropped after logging, and the method never runs.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Timber.e("The activity has been destroyed and permission requests cannot be made");
            return;
        }
        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant does nothing; the method runs only when every requested
                        // permission is granted.
                        if (!all) {
                            return;
                        }
                        try {
                            joinPoint.proceed();
                        } catch (Throwable e) {
                            // proceed declares Throwable, so any failure of the method is rethrown
                            // unchecked inside the callback.
                            throw new IllegalStateException(e);
                        }
                    }
                });
    }
}
