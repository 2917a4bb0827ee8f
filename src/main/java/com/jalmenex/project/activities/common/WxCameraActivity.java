/*
 * Checks that some app answers the image-capture intent, launches it once, then saves the bitmap
 * returned in the reply's "data" extra as a JPEG in the app's external Pictures folder.
 */
package com.jalmenex.project.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a photo through the device's camera app and hands back its file: result 101 with "path"
 * for a photo, 103 when no camera can be opened. (102, a recorded video, is not offered here.)
 */
public class WxCameraActivity extends Activity {
    private static final int TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            setResult(103);
            finish();
            return;
        }
        // Only on first creation; after a recreation the camera is already open and its result
        // still arrives here.
        if (savedInstanceState == null) {
            startActivityForResult(capture, TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        // A cancelled shot or a reply without a bitmap sets no result, so the caller receives
        // RESULT_CANCELED.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && bitmap != null) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(101, new Intent().putExtra("path", file.getAbsolutePath()));
            } catch (Exception e) {
                // A failed write reports 103, the same code as having no camera.
                setResult(103);
            }
        }
        finish();
    }
}
