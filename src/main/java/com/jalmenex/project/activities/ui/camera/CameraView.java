/*
 * Drives the deprecated android.hardware.Camera behind a SurfaceView. start() checks the camera
 * permission, opens the camera once and begins the preview, and stop() stops and releases it.
 * preview() is called both from start() and from the surface's surfaceCreated callback, so the
 * preview begins whichever of the two happens last. The CameraControl from getCameraControl works
 * on the same camera, paused and flashMode fields as the view. takePicture writes the JPEG bytes
 * to the given file, then decodes them into a bitmap for the callback.
 */
package com.jalmenex.project.activities.ui.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera preview of CameraActivity with its picture button's work: it opens the device
 * camera when started (asking for the permission through the control's callback when it lacks
 * it), previews on a surface, and takes a JPEG into the given file, handing the picture back.
 */
@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout {

    /**
     * Called with the decoded picture only after the file was written. It is not called when the
     * data is null or the write fails.
     */
    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    private final SurfaceView surface;
    /**
     * Null until start() opens it, and null again after stop(). Every method that uses it checks
     * for null first.
     */
    private Camera camera;
    private int maskType;
    private int orientation;
    /**
     * Set by the control's pause and cleared by resume. preview() won't start while it is true, so
     * a surfaceCreated during a pause doesn't restart the preview.
     */
    private boolean paused;
    /**
     * Stored even with no camera open. It reaches the camera only through setFlashMode, since
     * start() applies the orientation but not the flash.
     */
    private int flashMode = CameraControl.FLASH_MODE_OFF;
    /**
     * Null until set through the control. In that case start() just returns when the permission is
     * missing, without asking for it.
     */
    private PermissionCallback permissionCallback;

    private final CameraControl control = new CameraControl() {
        @Override
        public void setPermissionCallback(PermissionCallback callback) {
            permissionCallback = callback;
        }

        @Override
        public void refreshPermission() {
            // Runs start() again, which rechecks the permission. After a grant it opens the camera
            // and previews. Without one it asks again through the callback.
            start();
        }

        @Override
        public void resume() {
            paused = false;
            if (camera != null) {
                // Restarts the preview on the camera already open. It never opens a camera when
                // camera is null.
                camera.startPreview();
            }
        }

        @Override
        public void pause() {
            paused = true;
            if (camera != null) {
                camera.stopPreview();
            }
        }

        @Override
        public int getFlashMode() {
            return flashMode;
        }

        @Override
        public void setFlashMode(int mode) {
            flashMode = mode;
            if (camera != null) {
                // Reads the parameters, changes them and writes them back. Any mode other than
                // FLASH_MODE_TORCH maps to off, so an unknown value such as 5 turns the flash off.
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(mode == FLASH_MODE_TORCH ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
        }
    };

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // surfaceCreated starts the preview once the surface exists. surfaceChanged and
        // surfaceDestroyed do nothing, so releasing the camera is left to stop().
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                preview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public CameraControl getCameraControl() {
        return control;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
    }

    public int getMaskType() {
        return maskType;
    }

    /** The rotation (0, 90, 270) of the pictures against the screen. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (camera != null) {
            // The display rotation adds 90 to the requested angle and wraps at 360: 0 gives 90, 90
            // gives 180, and 270 gives 0.
            camera.setDisplayOrientation((90 + orientation) % 360);
        }
    }

    public void start() {
        // Without the permission nothing is opened. The callback, when set, asks for the
        // permission, and refreshPermission later runs start() again.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (permissionCallback != null) {
                permissionCallback.onRequestPermission();
            }
            return;
        }
        // Opens the camera only once. A second start() with a camera already open just calls
        // preview() again.
        if (camera == null) {
            try {
                // Camera.open() throws a RuntimeException when the camera is busy or unavailable,
                // and returns null on a device with no back-facing camera. Both cases leave camera
                // null and return.
                camera = Camera.open();
            } catch (RuntimeException noCamera) {
                camera = null;
                return;
            }
            if (camera == null) {
                return;
            }
            // Applies the stored orientation to the newly opened camera, since setOrientation
            // calls made before opening only stored it.
            setOrientation(orientation);
        }
        preview();
    }

    private void preview() {
        // Does nothing without a camera or while paused, so a surfaceCreated during a pause is
        // ignored.
        if (camera == null || paused) {
            return;
        }
        try {
            camera.setPreviewDisplay(surface.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // the surface is not ready yet; surfaceCreated starts the preview
        }
    }

    public void stop() {
        if (camera != null) {
            // Stops the preview before releasing the camera. Setting camera to null makes later
            // calls see no camera, and lets start() open a fresh one.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Takes a picture, writes it to file as JPEG and hands it to the callback (nothing without a camera). */
    public void takePicture(final File file, final OnTakePictureCallback callback) {
        if (camera == null) {
            return;
        }
        // The shutter and raw callbacks are null, so only the JPEG callback runs. The preview
        // stops after a picture, and nothing here restarts it; the control's resume() does.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                if (data == null) {
                    return;
                }
                // Try-with-resources closes the stream. If the write fails the method returns, and
                // the callback is never called.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    return;
                }
                // Decodes the same bytes that were written, so the bitmap matches the file.
                // decodeByteArray returns null for bytes it can't decode, and that null is passed
                // to the callback as is.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                callback.onPictureTaken(bitmap);
            }
        });
    }
}
