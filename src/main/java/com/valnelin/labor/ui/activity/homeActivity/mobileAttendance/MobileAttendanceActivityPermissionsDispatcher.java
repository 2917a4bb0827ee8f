/*
 * Gates two activity callbacks behind one check for camera, phone state and fine location
 * permissions. If all three are held, the callback runs at once; otherwise the permissions are
 * requested under code 16 or 17. The activity must forward its permission result to
 * onRequestPermissionsResult, which runs the matching callback only when every permission was
 * granted.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MobileAttendanceActivityPermissionsDispatcher {

  /**
   * Codes 16 and 17 identify the two requests when results come back, so they must not clash with
   * other codes this activity uses.
   */
  private static final int REQUEST_INITPERMISSON = 16;

  private static final String[] PERMISSION_INITPERMISSON = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

  private static final int REQUEST_ONPERMISSIONDENIED = 17;

  private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

  private MobileAttendanceActivityPermissionsDispatcher() {
  }

  /**
   * If a permission is missing, this only posts the request; initPermisson waits for a full grant
   * in onRequestPermissionsResult.
   */
  static void initPermissonWithPermissionCheck(MobileAttendanceActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
      target.initPermisson();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
    }
  }

  /**
   * Same flow under code 17, ending in onPermissionDenied.
   */
  static void onPermissionDeniedWithPermissionCheck(MobileAttendanceActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
      target.onPermissionDenied();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
    }
  }

  /**
   * Unknown codes are ignored. Any denied permission leaves the callback unrun, with no notice to
   * the activity.
   */
  static void onRequestPermissionsResult(MobileAttendanceActivity target, int requestCode,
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
