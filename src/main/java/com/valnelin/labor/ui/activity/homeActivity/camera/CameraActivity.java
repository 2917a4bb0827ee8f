/*
 * Takes one photo of an ID card side and turns it into a recognised result for the caller. The
 * preview surface's callbacks open and release the camera. The button captures a JPEG, onPhoto
 * writes it to the outputFilePath file and asks CameraPresenter to upload it, and uploadCallback
 * keeps the returned address before asking for recognition of the same file as Base64. Only
 * ocrCallback ends the screen, sending back the side marker, the recognised result and the kept
 * address; a failure at any earlier step shows a toast and leaves the screen open for another
 * photo.
 */
package com.valnelin.labor.ui.activity.homeActivity.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalmenex.common.CommonUtilsKt;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.response.CardOCRResponse;
import com.valnelin.labor.response.UploadImgFileResponse;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.TitleBarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Photographs one side of the ID card (extra contentType IDCardFront or IDCardBack) into
 * outputFilePath. The photo is uploaded and read by the server; both results go back under result
 * code 10: fh ("zmfh" front, "fmfh" back), the read fields (zm / fm) and the photo's address
 * (zmzp / fmzp).
 */
public class CameraActivity extends BaseMvpActivity<CameraPresenter> implements CameraContract.View, SurfaceHolder.Callback {

    /**
     * Opened from surfaceCreated or on the first tap; reset to null whenever it is released or
     * fails to open.
     */
    private Camera mCamera;
    private File mOutput;
    /**
     * True only when contentType is exactly IDCardFront; any other value, or none, is handled as
     * the back side.
     */
    private boolean mFront;
    /**
     * The address from the upload, kept until the recognition answer arrives so that both go back
     * together.
     */
    private String mPhotoUrl;
    /**
     * Blocks a second takePicture while one is still pending; cleared in the picture callback and
     * when the surface is destroyed.
     */
    private boolean mCapturing;

    @Override
    protected int getLayout() {
        return R.layout.activity_camera_labor;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mFront = "IDCardFront".equals(getIntent().getStringExtra("contentType"));
        mOutput = new File(getIntent().getStringExtra("outputFilePath"));
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText(mFront ? "拍摄身份证人像面" : "拍摄身份证国徽面");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> finish());
        SurfaceView preview = findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
        findViewById(R.id.take_photo_button).setOnClickListener(this::takePhoto);
    }

    private void takePhoto(View v) {
        // If the surface has not opened a camera yet, one is opened here without a display
        // surface.
        if (mCamera == null) {
            openCamera(null);
        }
        if (mCamera == null) {
            CommonUtilsKt.showShortToast(this, "相机不可用");
            return;
        }
        if (mCapturing) {
            return;
        }
        mCapturing = true;
        // Only the JPEG callback is given; takePicture stops the preview, so the preview is
        // started again before the data is handled.
        mCamera.takePicture(null, null, (data, camera) -> {
            mCapturing = false;
            camera.startPreview();
            onPhoto(data);
        });
    }

    /** Writes the photo, then uploads it and has it read. */
    void onPhoto(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            CommonUtilsKt.showShortToast(this, "拍照失败，请重试");
            return;
        }
        // Missing parent directories are created first; the result of mkdirs is ignored, and a
        // real failure surfaces as the IOException below.
        if (mOutput.getParentFile() != null) {
            mOutput.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream even when the write fails; on failure nothing is
        // uploaded.
        try (FileOutputStream out = new FileOutputStream(mOutput)) {
            out.write(jpeg);
        } catch (IOException e) {
            CommonUtilsKt.showShortToast(this, "照片保存失败");
            return;
        }
        mPresenter.uploadPhoto(mOutput);
    }

    private void openCamera(SurfaceHolder holder) {
        // Returns at once when a camera is already held, so the surface callback and the button
        // never open it twice, and also when the device reports no cameras.
        if (mCamera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            // Camera id 0 is opened, whichever way it faces.
            mCamera = Camera.open(0);
            Camera.Parameters p = mCamera.getParameters();
            List<Camera.Size> sizes = p.getSupportedPictureSizes();
            if (sizes != null && !sizes.isEmpty()) {
                // The first size the camera lists becomes the picture size; nothing is set when
                // the list is null or empty.
                p.setPictureSize(sizes.get(0).width, sizes.get(0).height);
                mCamera.setParameters(p);
            }
            if (holder != null) {
                mCamera.setPreviewDisplay(holder);
            }
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure after opening releases the camera and leaves mCamera null, so the next
            // tap or surface creation tries again.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
        }
    }

    @Override
    public void uploadCallback(UploadImgFileResponse response) {
        // Recognition starts only when the upload returns at least one address, and the first
        // address is the one kept.
        if (response.isSuccess() && response.getResult() != null && response.getResult().getFileUrls() != null
                && !response.getResult().getFileUrls().isEmpty()) {
            mPhotoUrl = response.getResult().getFileUrls().get(0);
            // The file written in onPhoto is read again and sent as Base64.
            mPresenter.recognize(CommUtils.fileToBase64(mOutput));
        } else {
            CommonUtilsKt.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void ocrCallback(CardOCRResponse response) {
        if (!response.isSuccess() || response.getResult() == null) {
            CommonUtilsKt.showShortToast(this, response.getMessage());
            return;
        }
        Intent result = new Intent();
        result.putExtra("fh", mFront ? "zmfh" : "fmfh");
        // The keys depend on the side: a front photo sends fh zmfh with zm and zmzp, and a back
        // photo sends fh fmfh with fm and fmzp.
        result.putExtra(mFront ? "zm" : "fm", response.getResult());
        result.putExtra(mFront ? "zmzp" : "fmzp", mPhotoUrl);
        setResult(10, result);
        finish();
    }

    @Override
    public void httpError(String msg) {
        CommonUtilsKt.showShortToast(this, msg);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released together with its surface, and a later surfaceCreated opens it
        // again.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mCapturing = false;
        }
    }
}
