/*
 * Gates two MainActivity methods behind runtime permission checks. Each ...WithPermissionCheck
 * call runs its method at once when every listed permission is already held, and otherwise asks
 * the system using a fixed request code. The activity must pass its permission result to
 * onRequestPermissionsResult, which uses that code to pick the method to run.
 */
package com.valnelin.labor.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 动态Permission处理类
 */
final class MainActivityPermissionsDispatcher {
    /**
     * Codes 14 and 15 must stay distinct, because the result switch uses only the request code to
     * tell the two requests apart.
     */
    private final static int REQUEST_INITPERMISSON = 14;
    private final static String[] PERMISSION_INITPERMISSON = {"android.permission.ACCESS_FINE_LOCATION"};
    private final static int REQUEST_ONPERMISSIONDENIED = 15;
    /**
     * onPermissionDenied runs directly only when all three of these are held, so holding only
     * location is not enough.
     */
    private final static String[] PERMISSION_ONPERMISSIONDENIED = {"android.permission.ACCESS_FINE_LOCATION","android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

    /**
     * Private so the class is used only through its static methods.
     */
    private MainActivityPermissionsDispatcher() {
    }

    static void initPermissonWithPermissionCheck(MainActivity beta) {
        if(PermissionUtils.hasSelfPermissions(beta, PERMISSION_INITPERMISSON)) {
            beta.initPermisson();
        } else {
            ActivityCompat.requestPermissions(beta, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
        }
    }

    static void onPermissionDeniedWithPermissionCheck(MainActivity beta) {
        if(PermissionUtils.hasSelfPermissions(beta, PERMISSION_ONPERMISSIONDENIED)) {
            beta.onPermissionDenied();
        } else {
            ActivityCompat.requestPermissions(beta, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
        }
    }

    /**
     * A guarded method runs only when every permission in its request was granted. A denial of the
     * initPermisson request calls onPermissionDenied; any other denial or an unlisted code does
     * nothing.
     */
    static void onRequestPermissionsResult(MainActivity beta, int requestCode, int[] grantResults) {
        // grantResults is checked as a whole, so one denied entry in a multi-permission request
        // counts as a denial.
        switch(requestCode) {
        case REQUEST_INITPERMISSON:
            if(PermissionUtils.verifyPermissions(grantResults)) {
                beta.initPermisson();
            } else {
                beta.onPermissionDenied();
            }
            break;
        // When this request is denied, nothing further runs, so it is not asked again from here.
        case REQUEST_ONPERMISSIONDENIED:
            if(PermissionUtils.verifyPermissions(grantResults)) {
                beta.onPermissionDenied();
            }
            break;
        default:
            break;
        }
    }
}
