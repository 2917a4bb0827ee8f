/*
 * Gates two activity callbacks behind one check for camera, external storage and fine location
 * permissions. Each entry point runs its callback at once if all three are already held. Otherwise
 * it asks the system for them under its own request code. The activity must forward its permission
 * result to onRequestPermissionsResult, which matches the code and runs that callback only when
 * the results show every permission granted.
 */
package com.valnelin.labor.ui.activity.homeActivity.confirmationInformation;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ConfirmationInformationActivityPermissionsDispatcher {

  /**
   * Codes 4 and 5 are how onRequestPermissionsResult tells the two requests apart, so they must
   * differ from any other request code the activity handles.
   */
  private static final int REQUEST_INITPERMISSON = 4;

  private static final String[] PERMISSION_INITPERMISSON = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

  private static final int REQUEST_ONPERMISSIONDENIED = 5;

  private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

  private ConfirmationInformationActivityPermissionsDispatcher() {
  }

  /**
   * Returns right after posting the request when a permission is missing; initPermisson then runs
   * later, if at all, from onRequestPermissionsResult.
   */
  static void initPermissonWithPermissionCheck(ConfirmationInformationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
      target.initPermisson();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
    }
  }

  /**
   * Same flow as above, but under code 5 and ending in onPermissionDenied.
   */
  static void onPermissionDeniedWithPermissionCheck(ConfirmationInformationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
      target.onPermissionDenied();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
    }
  }

  /**
   * Codes other than 4 or 5 fall through untouched. A denied or partial grant leaves the callback
   * unrun and reports nothing back to the activity.
   */
  static void onRequestPermissionsResult(ConfirmationInformationActivity target, int requestCode,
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
