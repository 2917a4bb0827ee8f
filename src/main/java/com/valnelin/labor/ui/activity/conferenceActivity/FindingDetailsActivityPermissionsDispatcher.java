/*
 * Routes the activity's permission-guarded calls. Each WithPermissionCheck method runs its target
 * method at once when both storage permissions are held. Otherwise it requests them under its own
 * request code. onRequestPermissionsResult then matches that code to decide what runs. The
 * activity must forward its permission results here for a requested call to finish.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FindingDetailsActivityPermissionsDispatcher {
    /**
     * Request codes 8 and 9 keep the two flows apart when results come back.
     */
    private static final int REQUEST_INITPERMISSON = 8;

    private static final int REQUEST_ONPERMISSIONDENIED = 9;

    /**
     * Both arrays hold the same two storage permissions, and hasSelfPermissions passes only when
     * each is granted.
     */
    private static final String[] PERMISSION_INITPERMISSON = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private FindingDetailsActivityPermissionsDispatcher() {
    }

    /**
     * A first tap without permissions only shows the system prompt; share runs later, from the
     * result callback.
     */
    static void initPermissonWithPermissionCheck(FindingDetailsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
            target.initPermisson();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON,   REQUEST_INITPERMISSON);
        }
    }

    /**
     * Calls onPermissionDenied directly when the permissions are already held. Otherwise it
     * requests them under code 9, whose granted result also ends in onPermissionDenied.
     */
    static void onPermissionDeniedWithPermissionCheck(FindingDetailsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
            target.onPermissionDenied();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED,   REQUEST_ONPERMISSIONDENIED);
        }
    }

    /**
     * A method runs only when every requested permission was granted; a refused initPermisson
     * request calls onPermissionDenied instead. Unknown codes are ignored.
     */
    static void onRequestPermissionsResult(FindingDetailsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITPERMISSON:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initPermisson();
                } else {
                    target.onPermissionDenied();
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
