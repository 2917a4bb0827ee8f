/*
 * Guards PhoneBookTxlActivity's contact loading behind the READ_CONTACTS and WRITE_CONTACTS
 * runtime permissions. Each WithPermissionCheck method calls the activity method at once when both
 * permissions are held, or else requests them under its own request code.
 * onRequestPermissionsResult, which the activity forwards, routes by that code and calls the
 * method only when verifyPermissions accepts the results; if they are refused, nothing here is
 * called.
 */
package com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PhoneBookTxlActivityPermissionsDispatcher {
    /**
     * The two request codes only need to differ, so that each result routes back to the call that
     * asked.
     */
    private static final int REQUEST_INITPERMISSON = 20;

    private static final int REQUEST_ONPERMISSIONDENIED = 21;

    private static final String[] PERMISSION_INITPERMISSON = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private PhoneBookTxlActivityPermissionsDispatcher() {
    }

    static void initPermissonWithPermissionCheck(@NonNull PhoneBookTxlActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
            target.initPermisson();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
        }
    }

    static void onPermissionDeniedWithPermissionCheck(@NonNull PhoneBookTxlActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
            target.onPermissionDenied();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
        }
    }

    static void onRequestPermissionsResult(@NonNull PhoneBookTxlActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITPERMISSON:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initPermisson();
                }
                break;
            case REQUEST_ONPERMISSIONDENIED:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
