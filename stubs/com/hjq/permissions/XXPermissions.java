// Stand-in for XXPermissions (com.hjq.permissions), which the registry does not serve: asks Android's own
// permission API through a headless fragment and reports what was granted and denied.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private static int sRequestCode = 1024;

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (permission != null && !permission.trim().isEmpty()) {
                mPermissions.add(permission.trim());
            }
        }
        return this;
    }

    /**
     * Permissions are not checked against the app's manifest here, whereas XXPermissions throws in
     * debug builds when an asked permission is not declared there.
     */
    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = denied.toArray(new String[0]);
        fragment.mAll = new ArrayList<>(mPermissions);
        fragment.mCallback = callback;
        fragment.mRequestCode = ++sRequestCode;
        mActivity.getFragmentManager().beginTransaction().add(fragment, "permissions" + sRequestCode).commitAllowingStateLoss();
    }

    /** Asks once it is attached and reports the answer. */
    public static final class RequestFragment extends Fragment {
        String[] mPermissions;
        List<String> mAll;
        OnPermissionCallback mCallback;
        int mRequestCode;

        @Override
        public void onResume() {
            super.onResume();
            if (mPermissions != null) {
                requestPermissions(mPermissions, mRequestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != mRequestCode || mCallback == null) {
                return;
            }
            List<String> granted = new ArrayList<>(mAll);
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    never |= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            granted.removeAll(denied);
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            mPermissions = null;
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
