/*
 * Requests location and storage permissions for LoginActivity and passes the outcome back to it.
 * If all three are already held, initPermissonWithPermissionCheck calls initPermisson directly;
 * otherwise it asks the system with request code 12. The activity forwards the result to
 * onRequestPermissionsResult, which chooses the callback by request code. The class is static-only
 * and keeps no state.
 */
package com.valnelin.labor.ui.activity.login;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

//权限设置
final class LoginActivityPermissionsDispatcher {
    static void initPermissonWithPermissionCheck(LoginActivity loginActivity) {
        if (PermissionUtils.hasSelfPermissions(loginActivity, PERMISSION_INITPERMISSON)) {
            loginActivity.initPermisson();
        } else {
            // The literal 12 equals REQUEST_INITPERMISSON, which is what lets the switch below
            // recognise this result.
            ActivityCompat.requestPermissions(loginActivity, PERMISSION_INITPERMISSON, 12);
        }
    }

    /**
     * Follows the same check-or-request pattern with the second permission list and request code
     * 13.
     */
    static void onPermissionDeniedWithPermissionCheck(LoginActivity loginActivity){
        if (PermissionUtils.hasSelfPermissions(loginActivity, PERMISSION_ONPERMISSIONDENIED)) {
            loginActivity.onPermissionDenied();
        } else {
            ActivityCompat.requestPermissions(loginActivity, PERMISSION_ONPERMISSIONDENIED, 13);
        }
    }


    /**
     * The three permissions checked and requested together; the list at the next array is
     * identical.
     */
    private static final String[] PERMISSION_INITPERMISSON = new String[] {
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
            };

    private static final int REQUEST_INITPERMISSON = 12;

    private static final String[] PERMISSION_ONPERMISSIONDENIED= new String[] {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private static final int REQUEST_ONPERMISSIONDENIED = 13;

    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private  LoginActivityPermissionsDispatcher() {
    }

//    onRequestPermissionsResult 指定已经获得权限之后的操作
    static void onRequestPermissionsResult(LoginActivity loginActivity, int requestCode,
                                           int[] grantResults) {
        // Unknown request codes fall through to default and are ignored.
        switch (requestCode) {
            case REQUEST_INITPERMISSON:
                // PermissionUtils.verifyPermissions is true only when every entry in grantResults
                // is granted, so a single denial leads to onPermissionDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    loginActivity.initPermisson();
                } else {
                    loginActivity.onPermissionDenied();
                }
                break;
            case REQUEST_ONPERMISSIONDENIED:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    loginActivity.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
