/* Stand-in for ArcSoft's image utilities (not served): crop, rotate and convert NV21 frames. */
package com.arcsoft.imageutil;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ArcSoftImageUtil {

    public static byte[] createImageData(int width, int height, ArcSoftImageFormat format) {
        return new byte[width * height * 3 / 2];
    }

    public static int cropImage(byte[] src, byte[] dst, int width, int height, Rect rect, ArcSoftImageFormat format) {
        int w = rect.width();
        int h = rect.height();
        if (rect.left < 0 || rect.top < 0 || rect.right > width || rect.bottom > height || w <= 0 || h <= 0
                || w % 2 != 0 || h % 2 != 0 || src.length < width * height * 3 / 2 || dst.length < w * h * 3 / 2) {
            return ArcSoftImageUtilError.CODE_INVALID_PARAM;
        }
        for (int y = 0; y < h; y++) {
            System.arraycopy(src, (rect.top + y) * width + rect.left, dst, y * w, w);
        }
        for (int y = 0; y < h / 2; y++) {
            System.arraycopy(src, width * height + (rect.top / 2 + y) * width + (rect.left & ~1), dst, w * h + y * w, w);
        }
        return ArcSoftImageUtilError.CODE_SUCCESS;
    }

    /** Turns the frame clockwise by the degree: each pixel's luma and its 2x2 block's VU pair move together. */
    public static int rotateImage(byte[] src, byte[] dst, int width, int height, ArcSoftRotateDegree degree, ArcSoftImageFormat format) {
        if (src.length < width * height * 3 / 2 || dst.length < src.length) {
            return ArcSoftImageUtilError.CODE_INVALID_PARAM;
        }
        boolean swap = degree != ArcSoftRotateDegree.DEGREE_180;
        int outW = swap ? height : width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] p = turn(x, y, width, height, degree);
                dst[p[1] * outW + p[0]] = src[y * width + x];
            }
        }
        int frame = width * height;
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                int[] p = turn(x, y, width / 2, height / 2, degree);
                int to = frame + p[1] * outW + p[0] * 2;
                int from = frame + y * width + x * 2;
                dst[to] = src[from];
                dst[to + 1] = src[from + 1];
            }
        }
        return ArcSoftImageUtilError.CODE_SUCCESS;
    }

    private static int[] turn(int x, int y, int width, int height, ArcSoftRotateDegree degree) {
        switch (degree) {
            case DEGREE_90:
                return new int[]{height - 1 - y, x};
            case DEGREE_180:
                return new int[]{width - 1 - x, height - 1 - y};
            default:
                return new int[]{y, width - 1 - x};
        }
    }

    public static int imageDataToBitmap(byte[] data, Bitmap bitmap, ArcSoftImageFormat format) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (data.length < width * height * 3 / 2) {
            return ArcSoftImageUtilError.CODE_INVALID_PARAM;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = data[y * width + x] & 0xff;
                int vu = width * height + (y / 2) * width + (x & ~1);
                int v = (data[vu] & 0xff) - 128;
                int u = (data[vu + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return ArcSoftImageUtilError.CODE_SUCCESS;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
