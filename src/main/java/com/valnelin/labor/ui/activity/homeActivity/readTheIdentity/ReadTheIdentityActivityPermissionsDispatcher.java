/*
 * Makes the activity's camera flow wait for camera and storage permissions. Each
 * WithPermissionCheck method calls straight into the activity when all three are held, and
 * otherwise requests them under its own request code. The activity must forward
 * onRequestPermissionsResult here so the code can be matched and the right activity method run.
 */
package com.valnelin.labor.ui.activity.homeActivity.readTheIdentity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({ "unchecked", "deprecation" })
final class ReadTheIdentityActivityPermissionsDispatcher {
  // Separate request codes keep the two requests apart in onRequestPermissionsResult; any other
  // code reaches default and is ignored.
  private static final int REQUEST_INITPERMISSON = 24;

  private static final int REQUEST_ONPERMISSIONDENIED = 25;

  // hasSelfPermissions and verifyPermissions treat the array as a whole, so all three permissions
  // must be granted together.
  private static final String[] PERMISSION_INITPERMISSON = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  // Holds only static methods and is never instantiated.
  private ReadTheIdentityActivityPermissionsDispatcher() {
  }

  static void initPermissonWithPermissionCheck(ReadTheIdentityActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
      target.initPermisson();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
    }
  }

  static void onPermissionDeniedWithPermissionCheck(ReadTheIdentityActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
      target.onPermissionDenied();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
    }
  }

  static void onRequestPermissionsResult(ReadTheIdentityActivity target, int requestCode,
      int[] grantResults) {
    // A callback runs only if every entry in grantResults is a grant. A denial of the init
    // request calls onPermissionDenied.
    switch (requestCode) {
      case REQUEST_INITPERMISSON:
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
