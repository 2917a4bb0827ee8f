/*
 * Forces the given activity into portrait or landscape by setting its requested orientation; each
 * call replaces the previous request until the other method is called.
 */
package com.jalmenex.project.cameralist;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Switches a player screen between portrait and landscape on request.
 */
public class ScreenOrientationHelper {
    private final Activity mActivity;

    public ScreenOrientationHelper(Activity activity) {
        mActivity = activity;
    }

    public void portrait() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void landscape() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
