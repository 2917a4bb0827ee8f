package com.jalmenex.project.activities.clock.model;

import com.arcsoft.face.FaceInfo;

/**
 * One face found in a camera preview frame, as handed to FaceServer.registerNv21.
 */
public class FacePreviewInfo {
    private FaceInfo faceInfo;

    public FacePreviewInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }
}
