/*
 * Ties a CameraPreview to the camera's built-in face detection and passes on the faces it finds. A
 * Builder collects the preview, the minimum picture pixel count, the check and data listeners and
 * an optional FaceRectView. detector then works in order: permission and camera opening first,
 * then the pixel check, then the preview and face detection. Each detection callback maps the
 * faces from camera space onto the preview's current size through faceMatrix. The faces go to the
 * data listener and, if drawing is enabled, to the rect view.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Runs face detection on a camera preview: checks that the camera may be used and has enough
 * pixels, starts the preview with the camera's face detection, and reports the faces (in the
 * preview's pixels) to the data listener and, when asked, frames them on the rect view.
 */
public class DetectorProxy<T extends CameraPreview> {

    private final T mPreview;
    /**
     * The minimum picture size as width times height; it stays 0 unless the builder sets it, and
     * at 0 every camera passes.
     */
    private long mMinCameraPixels;
    private ICameraCheckListener mCheckListener;
    private IDataListener mDataListener;
    private FaceRectView mFaceRectView;
    private boolean mDrawFaceRect;

    private DetectorProxy(Builder<T> b) {
        mPreview = b.preview;
        mMinCameraPixels = b.minCameraPixels;
        mCheckListener = b.checkListener;
        mDataListener = b.dataListener;
        mFaceRectView = b.faceRectView;
        mDrawFaceRect = b.drawFaceRect;
    }

    /** Checks the camera and starts detecting. */
    public void detector() {
        boolean granted = ContextCompat.checkSelfPermission(mPreview.getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        // A missing permission and a camera that fails to open are both reported as
        // checkPermission false, and detection stops.
        if (!granted || !mPreview.openCamera()) {
            if (mCheckListener != null) {
                mCheckListener.checkPermission(false);
            }
            return;
        }
        if (mCheckListener != null) {
            mCheckListener.checkPermission(true);
        }
        Camera camera = mPreview.getCamera();
        // The largest supported picture size is compared, not the current one; for example, sizes
        // 4000x3000 and 1920x1080 give 12000000.
        long pixels = maxPixels(camera);
        if (mCheckListener != null) {
            // The listener hears the pixel count even when it is too low, and detection stops
            // right after that.
            mCheckListener.checkPixels(pixels, pixels >= mMinCameraPixels);
        }
        if (pixels < mMinCameraPixels) {
            return;
        }
        // The listener is set and the preview started before startFaceDetection, because the
        // camera only detects faces while previewing.
        camera.setFaceDetectionListener((faces, cam) -> onFaces(faces));
        mPreview.startPreview();
        try {
            camera.startFaceDetection();
        } catch (RuntimeException unsupported) {
            // no face detection on this camera: no faces are reported
        }
    }

    /** The facing of the camera in use (Camera.CameraInfo.CAMERA_FACING_*). */
    public int getCameraId() {
        // Returns the facing value held by the preview, such as CAMERA_FACING_FRONT, not the index
        // used to open the camera.
        return mPreview.getFacing();
    }

    /** Chooses the facing that openCamera opens next. */
    public void setCameraId(int facing) {
        // A new facing takes effect only after closeCamera, because the preview keeps an already
        // open camera as it is.
        mPreview.setFacing(facing);
    }

    public void closeCamera() {
        mPreview.releaseCamera();
    }

    /** Opens the chosen camera again and detects on it. */
    public void openCamera() {
        // Runs every step again, so the check listener receives its permission and pixel reports
        // again.
        detector();
    }

    private static long maxPixels(Camera camera) {
        long best = 0;
        List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                // The product is taken as a long, so large sizes cannot overflow an int.
                best = Math.max(best, (long) s.width * s.height);
            }
        }
        // When no sizes are listed, the current picture size is used instead; if that is missing
        // too, the result is 0.
        if (best == 0) {
            Camera.Size s = camera.getParameters().getPictureSize();
            best = s == null ? 0 : (long) s.width * s.height;
        }
        return best;
    }

    /** Maps the camera's faces (-1000..1000 both ways) onto the preview. */
    private void onFaces(Camera.Face[] faces) {
        int w = mPreview.getWidth();
        int h = mPreview.getHeight();
        // A null face array gives an empty list; the matrix is then not built, but the listener
        // and rect view still receive the empty list.
        Rect[] rects = new Rect[faces == null ? 0 : faces.length];
        // The preview's size at callback time is used, so the rectangles follow the current
        // layout.
        Matrix matrix = rects.length == 0 ? null : faceMatrix(w, h);
        for (int i = 0; i < rects.length; i++) {
            RectF r = new RectF(faces[i].rect);
            matrix.mapRect(r);
            rects[i] = new Rect(Math.round(r.left), Math.round(r.top),
                    Math.round(r.right), Math.round(r.bottom));
        }
        DetectorData data = new DetectorData();
        data.setFaceRectList(rects);
        if (mDataListener != null) {
            mDataListener.onDetectorData(data);
        }
        if (mDrawFaceRect && mFaceRectView != null) {
            mFaceRectView.drawFaceRect(rects);
        }
    }

    /**
     * Applies mirroring, rotation, scaling and translation in that order. For example, with a back
     * camera, display orientation 90 and a 1080x1440 preview, camera point (1000, 0) rotates to
     * (0, 1000), scales to (0, 720) and moves to (540, 1440), while the centre (0, 0) lands at
     * (540, 720).
     */
    private Matrix faceMatrix(int w, int h) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mPreview.getCameraId(), info);
        Matrix m = new Matrix();
        // Front-camera faces are mirrored horizontally first so that they match the mirrored
        // preview.
        m.setScale(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
        m.postRotate(mPreview.getDisplayOrientation());
        m.postScale(w / 2000f, h / 2000f);
        m.postTranslate(w / 2f, h / 2f);
        return m;
    }

    /**
     * Only the preview is required; every other setting stays null, 0 or false unless it is set.
     */
    public static class Builder<T extends CameraPreview> {
        private final T preview;
        private long minCameraPixels;
        private ICameraCheckListener checkListener;
        private IDataListener dataListener;
        private FaceRectView faceRectView;
        private boolean drawFaceRect;

        public Builder(T preview) {
            this.preview = preview;
        }

        public Builder<T> setMinCameraPixels(long minCameraPixels) {
            this.minCameraPixels = minCameraPixels;
            return this;
        }

        public Builder<T> setCheckListener(ICameraCheckListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public Builder<T> setDataListener(IDataListener dataListener) {
            this.dataListener = dataListener;
            return this;
        }

        public Builder<T> setFaceRectView(FaceRectView faceRectView) {
            this.faceRectView = faceRectView;
            return this;
        }

        public Builder<T> setDrawFaceRect(boolean drawFaceRect) {
            this.drawFaceRect = drawFaceRect;
            return this;
        }

        public DetectorProxy<T> build() {
            return new DetectorProxy<>(this);
        }
    }
}
