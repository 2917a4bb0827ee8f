/*
 * Wraps one process-wide camera for the QR scanner. init must run once before get() returns
 * non-null. openDriver then binds camera 0 to the preview surface, startPreview starts frames, and
 * each requestPreviewFrame call delivers one frame to a Handler. The previewing and torchOn flags
 * mirror the camera's state, so repeated start or stop calls do nothing. closeDriver stops the
 * preview, releases the camera and clears the torch flag, and the framing rectangle is computed
 * once from the screen size.
 */
package com.valnelin.labor.ui.activity.messageActivity.commonQrResult.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.widget.TextView;

import java.io.IOException;

/**
 * The scanner's camera: opens it on the preview surface, hands preview frames to a decoder, and
 * switches the torch.
 */
public final class CameraManager {

    /**
     * Created by init and null until then.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;
    private boolean torchOn;

    private CameraManager(Context context) {
        // The application context is kept, so the singleton does not hold on to the activity that
        // called init.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // Repeat calls while the camera is open keep the current camera and surface.
        if (camera == null) {
            if (Camera.getNumberOfCameras() == 0) {
                throw new IOException("no camera");
            }
            camera = Camera.open(0);
            camera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped before release so that the previewing flag is reset as well.
            stopPreview();
            camera.release();
            camera = null;
            torchOn = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot callback, so no frame is delivered after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Hands the next preview frame (data, width, height) to handler as message what. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback delivers a single frame, so the decoder must call again for each
            // later frame. Width and height come from the current preview size and travel as arg1
            // and arg2.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    /** The middle of the screen where codes are read. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Point screen = new Point(dm.widthPixels, dm.heightPixels);
            // A centred square three fifths of the shorter side; on a 1080x1920 screen, side is
            // 648, left 216 and top 636.
            int side = Math.min(screen.x, screen.y) * 3 / 5;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** Switches the torch and shows its state on view. */
    public void flashHandler(TextView view) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        // The flag is flipped before it is applied, and the label names what the next tap will do.
        torchOn = !torchOn;
        p.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
        view.setText(torchOn ? "轻触关闭" : "轻触照亮");
    }
}
