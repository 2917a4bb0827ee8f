/*
 * Stand-in for Megvii's liveness detection screen (a device engine, not served). It takes one
 * picture with the device's camera and returns it as "image_best" with a "delta" (the picture's
 * digest) under result code 100; with no camera or no picture it returns nothing (cancelled).
 */
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.HashMap;

public class LivenessActivity extends Activity {

    public static final int RESULT_LIVENESS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Camera camera;
        try {
            camera = Camera.getNumberOfCameras() > 0 ? Camera.open(0) : null;
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final Camera cam = camera;
        cam.startPreview();
        cam.takePicture(null, null, (data, c) -> {
            c.release();
            deliver(data);
        });
    }

    private void deliver(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", jpeg);
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putString("delta", digest(jpeg));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_LIVENESS, intent);
        finish();
    }

    private static String digest(byte[] data) {
        try {
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(data), Base64.NO_WRAP);
        } catch (Exception e) {
            return String.valueOf(java.util.Arrays.hashCode(data));
        }
    }
}
