/*
 * Runs two ChatActivity methods only behind the same five runtime permissions. A
 * WithPermissionCheck call runs its method at once when every permission is already held;
 * otherwise it asks the system for them under that method's own request code. The activity must
 * pass its permission result on to onRequestPermissionsResult. That method maps the code back to
 * the method and runs it only when the grants pass.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
  private static final String[] PERMISSION_INITPERMISSON = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_INITPERMISSON = 2;

  private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_ONPERMISSIONDENIED = 3;

  private ChatActivityPermissionsDispatcher() {
  }

  static void initPermissonWithPermissionCheck(ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
      target.initPermisson();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
    }
  }

  static void onPermissionDeniedWithPermissionCheck(ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
      target.onPermissionDenied();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
    }
  }

  /**
   * Code 2 leads to initPermisson and code 3 to onPermissionDenied. Any other code, or grants that
   * fail verifyPermissions, is ignored, so a refused request never calls back into the activity.
   */
  static void onRequestPermissionsResult(ChatActivity target, int requestCode,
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
