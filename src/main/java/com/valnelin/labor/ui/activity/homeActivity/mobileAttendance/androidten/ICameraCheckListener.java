package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten;

/**
 * What the detector found about the camera: whether it may be used, and its pixels.
 */
public interface ICameraCheckListener {
    void checkPermission(boolean isOK);

    void checkPixels(long pixels, boolean isMeetPixel);
}
