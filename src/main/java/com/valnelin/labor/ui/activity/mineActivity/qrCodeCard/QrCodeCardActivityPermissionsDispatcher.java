/*
 * Guards the activity's storage-dependent methods. Each WithPermissionCheck method runs the target
 * method at once when every permission in its array is already held. Otherwise it starts a system
 * request under its own request code. onRequestPermissionsResult maps that code back to the right
 * method, so the activity must forward its results here for a requested action to run at all.
 */
package com.valnelin.labor.ui.activity.mineActivity.qrCodeCard;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class QrCodeCardActivityPermissionsDispatcher {
  /**
   * Request codes tell which guarded method a permission result belongs to, so 22 and 23 must stay
   * distinct from each other and from any other request the activity makes.
   */
  private static final int REQUEST_INITPERMISSON = 22;

  private static final String[] PERMISSION_INITPERMISSON = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONPERMISSIONDENIED = 23;

  private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private QrCodeCardActivityPermissionsDispatcher() {
  }

  static void initPermissonWithPermissionCheck(QrCodeCardActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
      target.initPermisson();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
    }
  }

  static void onPermissionDeniedWithPermissionCheck(QrCodeCardActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
      target.onPermissionDenied();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
    }
  }

  static void onRequestPermissionsResult(QrCodeCardActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITPERMISSON:
      // The method runs only if every requested permission was granted. A denial calls
      // onPermissionDenied, and unknown codes are ignored.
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
