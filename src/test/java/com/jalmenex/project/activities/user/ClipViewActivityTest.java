/*
 * The tests write a 640×400 blue JPEG into the app cache and open ClipViewActivity with its path
 * in the "value" extra. Each test presses one of the two buttons and then reads the size of the
 * image file named in the result intent. Decoding with inJustDecodeBounds reads only the width and
 * height, so the checks never depend on pixel colours. waitFor polls isFinishing, so the result
 * code and intent are read only after the activity has closed.
 */
package com.jalmenex.project.activities.user;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.jalmenex.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** 剪切: the picture taken for the avatar is saved scaled down (320 wide when landscape) and handed back; 确定 keeps the framed square. */
@RunWith(RobolectricTestRunner.class)
public class ClipViewActivityTest {

    private static ClipViewActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // The picture is wider than tall, 640×400. Halving each side gives the 320×200 the cancel
        // test expects, which keeps the 8:5 ratio.
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The JPEG is written and its stream closed before buildActivity, so the file is
            // complete whenever the activity reads the path.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app, ClipViewActivity.class).putExtra("value", photo.getAbsolutePath());
        return Robolectric.buildActivity(ClipViewActivity.class, intent).setup().get();
    }

    @Test
    public void pictureIsSavedScaledAndReturned() throws Exception {
        ClipViewActivity clip = open();
        // cancle_cut is the button whose result is the whole picture scaled down, not a crop.
        clip.findViewById(R.id.cancle_cut).performClick();

        waitFor("clip to close", clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        String saved = shadowOf(clip).getResultIntent().getStringExtra("value");
        assertNotNull(saved);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, bounds);
        // 640 becomes 320 and 400 becomes 200. A crop or a different scale would change either
        // number.
        assertEquals(320, bounds.outWidth);
        assertEquals(200, bounds.outHeight);
    }

    @Test
    public void ensureSavesTheFramedSquare() throws Exception {
        ClipViewActivity clip = open();
        clip.findViewById(R.id.ensure_cut).performClick();

        waitFor("clip to close", clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("value"), bounds);
        // The test does not fix the frame's side, so it checks only that the image is non-empty
        // and square.
        assertTrue(bounds.outWidth > 0);
        assertEquals(bounds.outWidth, bounds.outHeight);
    }

    /**
     * The "land" qualifier runs the same flow with the configuration in landscape. The framed crop
     * must still come out square when the screen is wider than tall.
     */
    @Test
    @Config(qualifiers = "land")
    public void ensureWithThePhoneSidewaysSavesTheFramedSquare() throws Exception {
        ClipViewActivity clip = open();
        clip.findViewById(R.id.ensure_cut).performClick();

        waitFor("clip to close", clip::isFinishing);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("value"), bounds);
        assertTrue(bounds.outWidth > 0);
        assertEquals(bounds.outWidth, bounds.outHeight);
    }
}
