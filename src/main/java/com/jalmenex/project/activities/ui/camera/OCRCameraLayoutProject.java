package com.jalmenex.project.activities.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The button bars of the camera screen: their children run across the screen in portrait
 * (orientation 0) and down its side in landscape (orientation 1).
 */
public class OCRCameraLayoutProject extends LinearLayout {
    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public OCRCameraLayoutProject(Context context) {
        super(context);
    }

    public OCRCameraLayoutProject(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation == ORIENTATION_HORIZONTAL ? VERTICAL : HORIZONTAL);
    }
}
