/*
 * Runs camera, phone-state and fine-location permission checks for MobileAttendanceTenActivity
 * before calling its initPermisson or onPermissionDenied. Each entry method calls the target
 * directly when all three permissions are held, and otherwise asks for them under its own request
 * code. onRequestPermissionsResult must then be called from the activity, so that it can match
 * that code and finish the deferred call.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MobileAttendanceTenActivityPermissionsDispatcher {
  /**
   * The request codes 18 and 19 are how onRequestPermissionsResult tells the two deferred calls
   * apart, so they must stay distinct.
   */
  private static final int REQUEST_INITPERMISSON = 18;

  private static final String[] PERMISSION_INITPERMISSON = new String[] {"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_ONPERMISSIONDENIED = 19;

  private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[] {"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"};

  private MobileAttendanceTenActivityPermissionsDispatcher() {
  }

  static void initPermissonWithPermissionCheck(MobileAttendanceTenActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
      target.initPermisson();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
    }
  }

  static void onPermissionDeniedWithPermissionCheck(MobileAttendanceTenActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
      target.onPermissionDenied();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
    }
  }

  /**
   * verifyPermissions needs every entry in grantResults to be granted; if any is denied, neither
   * target method runs and the request is dropped silently. Any request code other than 18 or 19
   * is ignored.
   */
  static void onRequestPermissionsResult(MobileAttendanceTenActivity target, int requestCode,
      int[] grantResults) {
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
