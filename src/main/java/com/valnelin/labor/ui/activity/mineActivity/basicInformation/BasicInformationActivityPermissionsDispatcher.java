/*
 * Guards two activity methods behind the fine location permission. A guarded call runs at once
 * when the permission is already held; otherwise it asks the system, using a request code that
 * tells which method to resume. The activity forwards the system's answer to
 * onRequestPermissionsResult, which resumes the matching method. The class holds no state, and its
 * private constructor prevents instances.
 */
package com.valnelin.labor.ui.activity.mineActivity.basicInformation;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class BasicInformationActivityPermissionsDispatcher {
    /**
     * Request code that marks a pending initPermisson call.
     */
    private static final int REQUEST_INITPERMISSON = 0;

    private static final String[] PERMISSION_INITPERMISSON = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Request code that marks a pending onPermissionDenied call.
     */
    private static final int REQUEST_ONPERMISSIONDENIED = 1;

    private static final String[] PERMISSION_ONPERMISSIONDENIED = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private BasicInformationActivityPermissionsDispatcher() {
    }

    /**
     * Called from initViewAndData; when the request is refused, the activity receives
     * onPermissionDenied instead.
     */
    static void initPermissonWithPermissionCheck(@NonNull BasicInformationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSON)) {
            target.initPermisson();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSON, REQUEST_INITPERMISSON);
        }
    }

    /**
     * Same pattern as above, but it guards onPermissionDenied itself under request code 1.
     */
    static void onPermissionDeniedWithPermissionCheck(@NonNull BasicInformationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONDENIED)) {
            target.onPermissionDenied();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED);
        }
    }

    /**
     * Unknown request codes are ignored. A guarded method is called only when every entry in
     * grantResults is a grant; a refused initPermisson request calls onPermissionDenied instead.
     */
    static void onRequestPermissionsResult(@NonNull BasicInformationActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITPERMISSON:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initPermisson();
                } else {
                    target.onPermissionDenied();
                }
                break;
            // For code 1 only a full grant calls the method; a refusal does nothing.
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
