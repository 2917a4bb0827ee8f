/*
 * Stand-in for ArcSoft's face engine (a device-side face recognition library, not served). It
 * treats the frame's central square as the one face, takes as the face's feature its luma averaged
 * over a 16x16 grid, and scores two features by how close their bytes are (1.0 when equal).
 */
package com.arcsoft.face;

import android.content.Context;
import android.graphics.Rect;

import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;

import java.util.List;

public class FaceEngine {
    public static final int ASF_FACE_DETECT = 0x1;
    public static final int ASF_FACE_RECOGNITION = 0x4;
    public static final int CP_PAF_NV21 = 0x802;
    public static final int ASF_OC_0 = 0x1;
    public static final int ASF_OC_90 = 0x2;
    public static final int ASF_OC_270 = 0x3;
    public static final int ASF_OC_180 = 0x4;

    private static final int GRID = 16;
    private boolean ready;

    public FaceEngine() {
    }

    /**
     * Online activation of the engine for an app id and SDK key. It is granted by ArcSoft's
     * activation server, which this stand-in cannot reach, so no activation is granted here.
     */
    public static int activeOnline(Context context, String appId, String sdkKey) {
        if (context == null || appId == null || sdkKey == null) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        return ErrorInfo.MERR_ASF_ACTIVATION_SERVER_UNREACHABLE;
    }

    /**
     * Succeeds without any activation and ignores mode, orientation, scale and mask, while
     * ArcSoft's engine needs activation first and serves only the functions named in the mask.
     */
    public int init(Context context, DetectMode mode, DetectFaceOrientPriority orient, int scale, int maxFaces, int mask) {
        if (context == null || maxFaces < 1) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        ready = true;
        return ErrorInfo.MOK;
    }

    public int unInit() {
        ready = false;
        return ErrorInfo.MOK;
    }

    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faces) {
        if (!ready) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        // The format is ignored: data is always read as a luma plane of width*height bytes.
        if (data == null || faces == null || data.length < width * height) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        int side = Math.min(width, height) / 2;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        faces.add(new FaceInfo(new Rect(left, top, left + side, top + side), ASF_OC_0));
        return ErrorInfo.MOK;
    }

    public int extractFaceFeature(byte[] data, int width, int height, int format, FaceInfo face, FaceFeature feature) {
        if (!ready) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        Rect r = face == null ? null : face.getRect();
        if (data == null || feature == null || r == null || r.width() < GRID || r.height() < GRID
                || r.left < 0 || r.top < 0 || r.right > width || r.bottom > height) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        byte[] out = new byte[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int x0 = r.left + gx * r.width() / GRID, x1 = r.left + (gx + 1) * r.width() / GRID;
                int y0 = r.top + gy * r.height() / GRID, y1 = r.top + (gy + 1) * r.height() / GRID;
                long sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        sum += data[y * width + x] & 0xff;
                    }
                }
                out[gy * GRID + gx] = (byte) (sum / ((long) (x1 - x0) * (y1 - y0)));
            }
        }
        feature.setFeatureData(out);
        return ErrorInfo.MOK;
    }

    public int compareFaceFeature(FaceFeature a, FaceFeature b, FaceSimilar similar) {
        if (!ready) {
            return ErrorInfo.MERR_BAD_STATE;
        }
        if (a == null || b == null || similar == null || a.getFeatureData() == null || b.getFeatureData() == null) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        byte[] x = a.getFeatureData();
        byte[] y = b.getFeatureData();
        if (x.length != y.length || x.length == 0) {
            similar.setScore(0f);
            return ErrorInfo.MOK;
        }
        long diff = 0;
        for (int i = 0; i < x.length; i++) {
            diff += Math.abs((x[i] & 0xff) - (y[i] & 0xff));
        }
        // The score is one minus the mean byte gap over 255, so features that differ by 51 in
        // every byte score 0.8, and by 255 in every byte score 0.
        similar.setScore(1f - diff / (255f * x.length));
        return ErrorInfo.MOK;
    }
}
