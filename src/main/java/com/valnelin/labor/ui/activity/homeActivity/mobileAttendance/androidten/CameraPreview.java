package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera's preview: opens the front camera (else the first one), turns the preview upright and
 * shows it.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;
    private int mCameraId = -1;
    /** The facing asked for (Camera.CameraInfo.CAMERA_FACING_*); the front one unless set. */
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mDisplayOrientation;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Chooses the facing the next openCamera opens. */
    public void setFacing(int facing) {
        mFacing = facing;
    }

    public int getFacing() {
        return mFacing;
    }

    /** Opens the camera of the chosen facing (else the first one); false when the device has none or it cannot be opened. */
    public boolean openCamera() {
        if (mCamera != null) {
            return true;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        mCameraId = 0;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) {
                mCameraId = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            mCamera = null;
            return false;
        }
        Camera.getCameraInfo(mCameraId, info);
        int rotation = getContext() instanceof Activity
                ? ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        int degrees = rotation * 90;
        mDisplayOrientation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        mCamera.setDisplayOrientation(mDisplayOrientation);
        return true;
    }

    /**
     * Laid out wrap_content, the preview is as high as the upright 4:3 camera picture at its width
     * (4/3 of it), as the face layer over it (FaceRectView), not all the room it is offered; an
     * exact size is kept as given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 4 / 3, heightMeasureSpec));
    }

    public void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            // the preview starts once the surface is there
        }
        mCamera.startPreview();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    public int getCameraId() {
        return mCameraId;
    }

    public int getDisplayOrientation() {
        return mDisplayOrientation;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
