// Stand-in for the notchfit library's entry point (com.wcl.notchfit.NotchFit, not served by the
// registry): reports the activity's display cutout, if the window has one, to the callback.
package com.wcl.notchfit;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class NotchFit {
    public static void fit(Activity activity, NotchScreenType type, OnNotchCallBack callBack) {
        NotchProperty property = new NotchProperty();
        if (Build.VERSION.SDK_INT >= 28 && activity.getWindow() != null) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                property.setNotchEnable(true);
                property.setNotchHeight(cutout.getSafeInsetTop());
            }
        }
        if (callBack != null) {
            callBack.onNotchReady(property);
        }
    }
}
