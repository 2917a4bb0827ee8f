/*
 * Reports whether the device uses runtime permissions and whether any of a set of permissions is
 * still denied for the stored context.
 */
package com.jalmenex.project.utils;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class RequestPermissonUtils {

    private final Context context;

    public RequestPermissonUtils(Context context) {
        this.context = context;
    }

    /**
     * True on API 23 (M) and above, where permissions are granted at runtime and not at install.
     */
    public boolean lacksVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Stops at the first denied permission and returns true. An empty argument list returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        // The value -1 is PackageManager.PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission) ==
                -1;
    }
}
