/*
 * Helpers for tracked face boxes: comparing two faces by face ID, and trimming a detection list
 * down to its widest face.
 */
package com.jalmenex.project.activities.clock.util;

import com.arcsoft.face.FaceInfo;

import java.util.List;

public class TrackUtil {
    /**
     * 判断两个FaceInfo是否为同一张脸
     *
     * @return 两个框的ID是否一致
     */
    public static boolean isSameFace(FaceInfo face1, FaceInfo face2) {
        // 此处简单判断两个faceId是否一致
        if (face1.getFaceId() == face2.getFaceId()) {
            return true;
        }
        return false;
    }

    /**
     * 保留最大的人脸
     */
    public static void keepMaxFace(List<FaceInfo> faceInfoList) {
        // A null, empty or single-element list is left unchanged.
        if (faceInfoList == null || faceInfoList.size() <= 1) {
            return;
        }
        FaceInfo maxFaceInfo = faceInfoList.get(0);
        for (FaceInfo faceInfo : faceInfoList) {
            // Only width is compared, and the strict comparison keeps the earliest of equally wide
            // faces.
            if (faceInfo.getRect().width() > (maxFaceInfo.getRect().width())) {
                maxFaceInfo = faceInfo;
            }
        }
        // The list is replaced in place, so the caller's list must be modifiable.
        faceInfoList.clear();
        faceInfoList.add(maxFaceInfo);
    }

}
