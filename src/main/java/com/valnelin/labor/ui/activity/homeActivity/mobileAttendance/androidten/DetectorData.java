package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten;

import android.graphics.Rect;

/**
 * The faces found in one preview frame, in the preview's pixels.
 */
public class DetectorData {
    private Rect[] faceRectList;

    public Rect[] getFaceRectList() {
        return faceRectList;
    }

    public void setFaceRectList(Rect[] faceRectList) {
        this.faceRectList = faceRectList;
    }
}
