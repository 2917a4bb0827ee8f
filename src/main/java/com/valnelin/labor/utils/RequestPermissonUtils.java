package com.valnelin.labor.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class RequestPermissonUtils {
    private final Activity mActivity;

    public RequestPermissonUtils(Activity activity) {
        mActivity = activity;
    }

    /** True from Android 6, where permissions are asked at run time. */
    public static boolean lacksVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** True when any of permissions is not granted. */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
