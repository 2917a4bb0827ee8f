/*
 * Guards the activity's permission-dependent calls: each check method calls the activity method at
 * once when both storage permissions are already held, and otherwise requests them under its own
 * request code. onRequestPermissionsResult maps that code back and calls the same activity method
 * only when verifyPermissions accepts the grant results; a refusal or an unknown code does nothing
 * here.
 */
package com.valnelin.labor.ui.activity.mineActivity.historySheet;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HistorySheetActivityPermissionsDispatcher {
  private static final int REQUEST_INITPERMISSON = 10;

  private static final String[] PERMISSION_INITPERMISSON = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONPERMISSIONDENIED = 11;

  private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private HistorySheetActivityPermissionsDispatcher() {
  }

  static void initPermissonWithPermissionCheck(HistorySheetActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
      target.initPermisson();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
    }
  }

  static void onPermissionDeniedWithPermissionCheck(HistorySheetActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
      target.onPermissionDenied();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
    }
  }

  static void onRequestPermissionsResult(HistorySheetActivity target, int requestCode,
      int[] grantResults) {
    // The request code ties the answer to the method that asked: 10 resumes initPermisson, 11
    // resumes onPermissionDenied.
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
