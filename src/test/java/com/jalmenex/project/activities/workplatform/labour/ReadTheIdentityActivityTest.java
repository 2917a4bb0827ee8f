package com.jalmenex.project.activities.workplatform.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.TextView;

import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.ui.camera.CameraActivity;
import com.jalmenex.project.utils.XBitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

/** 读取身份证, the national-emblem side: photographed with the camera, read by the server, confirmed and handed back to the identity screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadTheIdentityActivityTest.PhotoCamera.class)
public class ReadTheIdentityActivityTest {

    /** The device's camera: its shutter gives the picture in front of it. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        static byte[] picture;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, null);
        }
    }

    static String sha256(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(data)) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    @Test
    public void cardBackIsPhotographedReadAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Context context = app;
        LabourSetup.manager(context, "13900000135");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Bitmap card = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        PhotoCamera.picture = jpeg.toByteArray();
        // the recognition service knows this card by its photo as the app sends it (shrunk for upload)
        File shot = new File(context.getCacheDir(), "card-back.jpg");
        Files.write(shot.toPath(), PhotoCamera.picture);
        byte[] sent = Files.readAllBytes(new File(XBitmapUtils.getimage(context, shot.getAbsolutePath()).substring(1)).toPath());
        LabourSetup.store().insert("worker_id_cards", Store.row("digest", sha256(sent), "side", "back",
                "issued_by", "成都市公安局锦江分局", "valid_date_start", "20150102", "valid_date_end", "长期"));

        LabourIndexActivity register = Robolectric.buildActivity(LabourIndexActivity.class,
                new Intent(context, LabourIndexActivity.class).putExtra("tag", "1")).setup().get();
        register.findViewById(R.id.tv_identity).performClick();
        ReadTheIdentityActivity identity = Robolectric.buildActivity(ReadTheIdentityActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        identity.findViewById(R.id.iv_back).performClick();
        Intent toCamera = shadowOf(identity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        camera.findViewById(R.id.take_photo_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent toResult = shadowOf(camera).getNextStartedActivity();
        assertEquals(CardBackResultActivity.class.getName(), toResult.getComponent().getClassName());

        CardBackResultActivity result = Robolectric.buildActivity(CardBackResultActivity.class, toResult).setup().get();
        TextView end = result.findViewById(R.id.tv_end_date);
        assertTrue(LabourSetup.await(() -> "2035-01-02".equals(end.getText().toString())));
        assertEquals("成都市公安局锦江分局", ((TextView) result.findViewById(R.id.edit_jiguan)).getText().toString());
        assertEquals("2015-01-02", ((TextView) result.findViewById(R.id.tv_start_date)).getText().toString());
        result.findViewById(R.id.sure).performClick();

        Intent handed = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("back_info_update".equals(i.getAction())) {
                handed = i;
            }
        }
        assertNotNull(handed);
        assertEquals("2015-01-02", handed.getStringExtra("start"));
        assertEquals("2035-01-02", handed.getStringExtra("end"));
        assertEquals("成都市公安局锦江分局", handed.getStringExtra("jiguan"));
        assertTrue(handed.getStringExtra("path").contains("/files/"));
    }
}
