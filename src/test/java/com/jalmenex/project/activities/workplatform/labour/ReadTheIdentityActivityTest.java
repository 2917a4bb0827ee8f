/*
 * Robolectric tests of the identity-card flow. LabourIndexActivity opens ReadTheIdentityActivity;
 * that screen starts CameraActivity for a card side, and the camera opens the front or back result
 * screen. Each card photo is a one-colour JPEG. The card's fields are stored in worker_id_cards
 * together with the digest of the shrunk file the app makes from that photo. The PhotoCamera
 * shadow makes the shutter return whatever photograph last put in its static picture. Each screen
 * is built by hand from the intent that the screen before it started, and backToIdentity checks
 * the step back instead of running it.
 */
package com.jalmenex.project.activities.workplatform.labour;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

/** 读取身份证, the national-emblem side: photographed with the camera, read by the server, confirmed and handed back to the identity screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadTheIdentityActivityTest.PhotoCamera.class, qualifiers = "w360dp-h640dp")
public class ReadTheIdentityActivityTest {

    /** The device's camera: its shutter gives the picture in front of it. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * This field is static, so it is shared by every Camera shadow and every test; photograph
         * sets it before each shutter press.
         */
        public static byte[] picture;
        /**
         * The shadowed Camera, passed on to the callback as the camera that took the picture.
         */
        @RealObject
        private Camera real;

        /**
         * Only the jpeg callback is called, at once and with picture as its data; the shutter and
         * raw callbacks are never used, so they may be null.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, real);
        }
    }

    /**
     * Returns the SHA-256 of data as lowercase hex, two digits per byte, so 64 characters. %02x
     * prints a negative byte as its unsigned value, so -1 gives ff.
     */
    static String sha256(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(data)) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A card photo of one colour, and the card the recognition service knows by that photo as the app uploads it (shrunk). */
    public static byte[] cardPhoto(Context context, int color, Map<String, Object> card) throws Exception {
        // 64×40 pixels of one colour; the colour alone makes each side's photo and its cache file
        // name different.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 95. These bytes are what the shutter later returns and what the method
        // gives back.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        File shot = new File(context.getCacheDir(), "card-" + color + ".jpg");
        Files.write(shot.toPath(), jpeg.toByteArray());
        // The photo goes through XBitmapUtils.getimage. The digest is taken of the file at the
        // returned path, with its first character dropped, not of the JPEG written above.
        byte[] sent = Files.readAllBytes(new File(XBitmapUtils.getimage(context, shot.getAbsolutePath()).substring(1)).toPath());
        card.put("digest", sha256(sent));
        // The card map is inserted with the digest included. Callers pass the side and the fields
        // that its result screen should show.
        LabourSetup.store().insert("worker_id_cards", card);
        return jpeg.toByteArray();
    }

    /** Taps a side on the identity screen with a finger and takes the picture on the camera screen it opens; the screen the camera starts. */
    public static Intent photograph(ReadTheIdentityActivity identity, int side, byte[] picture) throws Exception {
        // Set before the tap, so the camera screen's shutter returns this picture.
        PhotoCamera.picture = picture;
        tap(identity.findViewById(side));
        // The identity screen must have started CameraActivity for a result. Clearing its queue
        // afterwards leaves it empty for the next side and for the checks that follow.
        Intent toCamera = shadowOf(identity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        shadowOf(identity).clearNextStartedActivities();
        // Robolectric does not launch started activities, so the camera screen is built from that
        // intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        camera.findViewById(R.id.take_photo_button).performClick();
        // The next screen may be started only after the picture is handled, so the test polls
        // until one is queued and returns it.
        waitFor("the next screen", () -> shadowOf(camera).peekNextStartedActivity() != null);
        return shadowOf(camera).getNextStartedActivity();
    }

    /** A result screen's 确认 goes back to the open 读取身份信息 (its launch mode brings that one back and closes the camera and result screens above it). */
    static void backToIdentity(android.app.Activity result) throws Exception {
        // Checks only the intent that 确认 sent: it targets ReadTheIdentityActivity, and the
        // manifest gives that activity singleTask. The test keeps using its existing identity
        // object.
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(ReadTheIdentityActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, result.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
    }

    @Test
    public void bothSidesArePhotographedReadConfirmedAndGivenToTheRegistration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Context context = app;
        LabourSetup.manager(context, "13900000135");
        // Camera and storage permissions are granted before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera under id 0 for the shadow Camera.
        ShadowCamera.addCameraInfo(0, back);
        // Red photo for the front. Its birth fields should show on the front result, and its name
        // and number later on the registration screen.
        byte[] front = cardPhoto(context, Color.RED, Store.row("side", "front", "name", "吴十", "gender", "男", "nationality", "汉",
                "birth_year", "1990", "birth_month", "3", "birth_day", "7", "idcard_number", "510104199003070015", "address", "成都市锦江区春熙路1号"));
        // Blue photo for the back, whose end date is 长期 rather than a date.
        byte[] reverse = cardPhoto(context, Color.BLUE, Store.row("side", "back",
                "issued_by", "成都市公安局锦江分局", "valid_date_start", "20150102", "valid_date_end", "长期"));

        // The registration screen is opened with tag "1". Tapping its identity field starts the
        // identity screen, which is built from that intent.
        LabourIndexActivity register = Robolectric.buildActivity(LabourIndexActivity.class,
                new Intent(context, LabourIndexActivity.class).putExtra("tag", "1")).setup().get();
        register.findViewById(R.id.tv_identity).performClick();
        ReadTheIdentityActivity identity = Robolectric.buildActivity(ReadTheIdentityActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        Intent toFront = photograph(identity, R.id.iv_card, front);
        assertEquals(CardFrontResultActivity.class.getName(), toFront.getComponent().getClassName());
        CardFrontResultActivity frontResult = Robolectric.buildActivity(CardFrontResultActivity.class, toFront).setup().get();
        // Year, month and day are joined with dashes and zero-padded: 1990, 3 and 7 become
        // 1990-03-07.
        assertEquals("1990-03-07", ((TextView) frontResult.findViewById(R.id.edit_date_birth)).getText().toString());
        // 确认 closes the front result. The same identity object is then used for the back side.
        frontResult.findViewById(R.id.sure).performClick();
        waitFor("frontResult to close", frontResult::isFinishing);
        backToIdentity(frontResult);

        Intent toResult = photograph(identity, R.id.iv_back, reverse);
        assertEquals(CardBackResultActivity.class.getName(), toResult.getComponent().getClassName());
        CardBackResultActivity result = Robolectric.buildActivity(CardBackResultActivity.class, toResult).setup().get();
        TextView end = result.findViewById(R.id.tv_end_date);
        // The back result's dates appear only after it loads, hence the wait. 长期 is expected as
        // 2035-01-02, twenty years after the start 20150102, which itself shows as 2015-01-02.
        waitFor("end 2035-01-02", () -> "2035-01-02".equals(end.getText().toString()));
        assertEquals("成都市公安局锦江分局", ((TextView) result.findViewById(R.id.edit_jiguan)).getText().toString());
        assertEquals("2015-01-02", ((TextView) result.findViewById(R.id.tv_start_date)).getText().toString());
        result.findViewById(R.id.sure).performClick();
        backToIdentity(result);

        Intent handed = null;
        // The back side's data reaches the identity screen as a back_info_update broadcast; if
        // several were sent, the loop keeps the last one.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("back_info_update".equals(i.getAction())) {
                handed = i;
            }
        }
        assertNotNull(handed);
        assertEquals("2015-01-02", handed.getStringExtra("start"));
        assertEquals("2035-01-02", handed.getStringExtra("end"));
        assertEquals("成都市公安局锦江分局", handed.getStringExtra("jiguan"));
        // The handed-over photo path must lie under a files directory.
        assertTrue(handed.getStringExtra("path").contains("/files/"));

        // Queued main-thread work is run both before and after the save tap (tv_svae), so the
        // broadcast and the save have taken effect before the check.
        ShadowLooper.idleMainLooper();
        identity.findViewById(R.id.tv_svae).performClick();
        ShadowLooper.idleMainLooper();
        // The registration screen shows the front's name and ID number joined by a space.
        assertEquals("吴十 510104199003070015", ((TextView) register.findViewById(R.id.tv_identity)).getText().toString());
    }

    @Test
    public void frontPickedFromTheAlbumIsCroppedAndRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LabourSetup.manager(app, "13900000136");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] front = cardPhoto(app, Color.GREEN, Store.row("side", "front", "name", "郑十一", "gender", "女", "nationality", "回",
                "birth_year", "1990", "birth_month", "12", "birth_day", "5", "idcard_number", "510104199003070015", "address", "成都市青羊区"));
        // The front photo is written out as an album file, to be picked instead of shot. No camera
        // info is added in this test.
        File album = new File(app.getCacheDir(), "album-front.jpg");
        Files.write(album.toPath(), front);

        LabourIndexActivity register = Robolectric.buildActivity(LabourIndexActivity.class,
                new Intent(app, LabourIndexActivity.class).putExtra("tag", "1")).setup().get();
        register.findViewById(R.id.tv_identity).performClick();
        ReadTheIdentityActivity identity = Robolectric.buildActivity(ReadTheIdentityActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        // Same start as photograph, but the camera screen's album button is used instead of the
        // shutter.
        identity.findViewById(R.id.iv_card).performClick();
        Intent toCamera = shadowOf(identity).getNextStartedActivityForResult().intent;
        shadowOf(identity).clearNextStartedActivities();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        camera.findViewById(R.id.album_button).performClick();
        // The album opens as an ACTION_PICK started for a result. Its answer is fed back as
        // RESULT_OK, with the file's Uri as the data.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(camera).clearNextStartedActivities();
        shadowOf(camera).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(album)));
        // The container lookup narrows the search to the confirm button of the crop view, which
        // accepts the crop.
        camera.findViewById(R.id.crop_container_project).findViewById(R.id.confirm_button).performClick();

        waitFor("the next screen", () -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent toFront = shadowOf(camera).getNextStartedActivity();
        assertEquals(CardFrontResultActivity.class.getName(), toFront.getComponent().getClassName());
        CardFrontResultActivity frontResult = Robolectric.buildActivity(CardFrontResultActivity.class, toFront).setup().get();
        // 12 and 5 are padded into 1990-12-05, and the name must come through too.
        assertEquals("1990-12-05", ((TextView) frontResult.findViewById(R.id.edit_date_birth)).getText().toString());
        assertEquals("郑十一", ((TextView) frontResult.findViewById(R.id.edit_name)).getText().toString());
    }
}
