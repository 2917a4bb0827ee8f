/* Stand-in for ArcSoft's face engine (not served): one detected face, its box and orientation. */
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {
    private Rect rect;
    private int orient;
    private int faceId;

    public FaceInfo() {
        this(new Rect(), FaceEngine.ASF_OC_0);
    }

    public FaceInfo(Rect rect, int orient) {
        this.rect = rect;
        this.orient = orient;
    }

    public Rect getRect() {
        return rect;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public int getOrient() {
        return orient;
    }
}
