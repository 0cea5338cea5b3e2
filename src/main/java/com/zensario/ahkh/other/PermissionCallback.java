/*
 * Subclasses supply onGranted; onDenied shows one of two toasts depending on whether the refusal
 * is permanent.
 */
package com.zensario.ahkh.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * A permission request's result; by default a refusal is told to the user.
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // never is true when the user has chosen not to be asked again, so that toast sends them
        // to the settings instead.
        ToastUtils.show(never ? "权限被永久拒绝，请在设置中开启" : "获取权限失败");
    }
}
