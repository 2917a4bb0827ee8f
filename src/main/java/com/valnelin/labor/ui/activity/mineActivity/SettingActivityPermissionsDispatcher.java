/*
 * Gates SettingActivity methods behind the storage write permission. Each WithPermissionCheck
 * method calls its target at once when the permission is held; otherwise it requests the
 * permission under its own code. onRequestPermissionsResult, which the activity must forward,
 * calls the matching target only when every result is granted. For example, code 26 with all
 * grants resumes initPermisson, while a denial or an unknown code does nothing.
 */
package com.valnelin.labor.ui.activity.mineActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettingActivityPermissionsDispatcher {
  private static final int REQUEST_INITPERMISSON = 26;

  private static final int REQUEST_ONPERMISSIONDENIED = 27;

  private static final String[] PERMISSION_INITPERMISSON = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private SettingActivityPermissionsDispatcher() {
  }

  static void initPermissonWithPermissionCheck(SettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
      target.initPermisson();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
    }
  }

  static void onPermissionDeniedWithPermissionCheck(SettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
      target.onPermissionDenied();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
    }
  }

  static void onRequestPermissionsResult(SettingActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITPERMISSON:
      // verifyPermissions returns false for an empty array, as when the request is cancelled, so
      // nothing resumes.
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
