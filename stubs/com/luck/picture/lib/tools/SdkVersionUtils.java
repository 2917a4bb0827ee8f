/* Stand-in for PictureSelector's SdkVersionUtils. */
package com.luck.picture.lib.tools;

import android.os.Build;

/**
 * Tells whether the device runs Android Q or later.
 */
public final class SdkVersionUtils {
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
