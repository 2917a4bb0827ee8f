package com.jalmenex.project.view.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera. The camera is a device, so this is a plain stand-in for it: it opens and
 * closes, runs a preview, and hands one preview frame (luminance bytes, width, height) to whoever
 * asked for one with requestPreviewFrame. Frames reach it through onPreviewFrame, the way a
 * camera's preview callback delivers them.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private SurfaceHolder holder;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    private CameraManager(Context context) {
        this.context = context;
    }

    /** Creates the single instance; later calls keep the first one. */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the camera onto the preview surface; a second open keeps the first. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        this.holder = holder;
    }

    public boolean isOpen() {
        return holder != null;
    }

    public void closeDriver() {
        stopPreview();
        holder = null;
    }

    public void startPreview() {
        if (holder != null && !previewing) {
            previewing = true;
        }
    }

    public void stopPreview() {
        previewing = false;
        previewHandler = null;
    }

    /** Asks for the next preview frame; it arrives at handler as message what with obj = bytes, arg1 = width, arg2 = height. */
    public void requestPreviewFrame(Handler handler, int message) {
        if (holder != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
        }
    }

    /** A preview frame from the camera: passed on once to the handler that asked for one. */
    public void onPreviewFrame(byte[] data, int width, int height) {
        Handler handler = previewHandler;
        if (handler != null && previewing) {
            previewHandler = null;
            Message message = handler.obtainMessage(previewMessage, width, height, data);
            message.sendToTarget();
        }
    }
}
