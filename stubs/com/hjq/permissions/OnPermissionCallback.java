// Stand-in for XXPermissions (com.hjq.permissions), which the registry does not serve: the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: some were denied for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
