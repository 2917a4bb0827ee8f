/*
 * Connects the activity's permission-gated methods to runtime permission requests.
 * initPermissonWithPermissionCheck calls initPermisson at once if read storage, write storage and
 * camera are all held; otherwise it requests them under code 6. onRequestPermissionsResult,
 * forwarded from the activity, routes the answer by request code and calls the matching method
 * only when every result is a grant.
 */
package com.valnelin.labor.ui.activity.mineActivity.feedBack;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FeedBackActivityPermissionsDispatcher {
  private static final int REQUEST_INITPERMISSON = 6;

  private static final String[] PERMISSION_INITPERMISSON = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  /**
   * A second request code, 7, covers the same three permissions and leads to onPermissionDenied.
   */
  private static final int REQUEST_ONPERMISSIONDENIED = 7;

  private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private FeedBackActivityPermissionsDispatcher() {
  }

  static void initPermissonWithPermissionCheck(FeedBackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
      target.initPermisson();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
    }
  }

  static void onPermissionDeniedWithPermissionCheck(FeedBackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
      target.onPermissionDenied();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
    }
  }

  /**
   * Unknown codes and any refused permission do nothing here, so the picker stays closed and the
   * activity stays open.
   */
  static void onRequestPermissionsResult(FeedBackActivity target, int requestCode,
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
