/*
 * Drives the feedback screen from the mine tab with Robolectric against the test backend. A
 * too-short opinion is submitted first and must only raise a toast. The photo slot then opens a
 * chooser popup, and the gallery request it starts is answered with a red JPEG written to app
 * storage. After that a longer opinion is submitted. The stored opinion row must name the worker,
 * the file its remarksImg points to must begin with JPEG bytes, and the short opinion must never
 * appear in the store.
 */
package com.valnelin.labor.ui.activity.mineActivity.feedBack;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mine: feedback with a photo picked from the gallery (in a picture-sized slot, its clear mark shown once it is
 * picked). Too short an opinion is refused on the screen; a long enough one uploads the photo first and is stored
 * with the photo's address.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void opinionWithGalleryPhoto() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000011", "郑十一");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        // Starts queued during setup are dropped, so the next started activity is the one rl_yjfk
        // starts.
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.rl_yjfk).performClick();
        Intent toFeedback = shadowOf(main).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, toFeedback).setup().get();

        EditText opinion = feedback.findViewById(R.id.et_yj);
        // 太慢了 has three characters, under the ten the toast asks for; the toast is read straight
        // after the click with no wait.
        opinion.setText("太慢了");
        feedback.findViewById(R.id.tv_tjfk).performClick();
        assertEquals("请输入不少于10字的反馈意见", ShadowToast.getTextOfLatestToast());

        // the gallery gives back a picture; its slot is picture-sized, its clear mark shown only once it is picked
        ShadowLooper.idleMainLooper();
        // Before a picture is chosen the slot is at least 48 px each way and the clear mark img_qc
        // is not shown.
        View slot = feedback.findViewById(R.id.img_add_bitmap), clear = feedback.findViewById(R.id.img_qc);
        assertTrue(slot.getWidth() >= 48 && slot.getHeight() >= 48 && !clear.isShown());
        feedback.findViewById(R.id.img_add_bitmap).performClick();
        // The slot opens a popup whose first entry starts the gallery for a result, which
        // assertNotNull checks.
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.first).performClick();
        ShadowActivity.IntentForResult toGallery = shadowOf(feedback).getNextStartedActivityForResult();
        assertNotNull(toGallery);
        // A 40 by 30 red JPEG is written to the app's files directory and handed back as the
        // gallery result through a file Uri in the intent data.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "site.jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(feedback).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowLooper.idleMainLooper();
        // Only after the result is delivered and the looper idled does the clear mark show.
        assertTrue(clear.isShown());
        // This opinion has fifteen characters counting the comma, enough to pass the ten-character
        // check.
        opinion.setText("工地食堂的饭菜太咸了，希望改进");
        feedback.findViewById(R.id.tv_tjfk).performClick();
        waitFor("feedback to close", feedback::isFinishing);

        Map<String, Object> stored = store.find("worker_opinions", "remarks", "工地食堂的饭菜太咸了，希望改进");
        assertNotNull(stored);
        // Both ids go through Number.longValue so an Integer and a Long with the same value
        // compare equal.
        assertEquals(((Number) me.get("id")).longValue(), ((Number) stored.get("userId")).longValue());
        String url = (String) stored.get("remarksImg");
        // The file id is the last path segment of remarksImg, looked up in worker_files.
        Map<String, Object> file = store.find("worker_files", "id", url.substring(url.lastIndexOf('/') + 1));
        byte[] data = (byte[]) file.get("data");
        // 0xff 0xd8 is the JPEG start-of-image marker, so the uploaded data is a JPEG.
        assertTrue((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8);
        // The refused short opinion left no row behind.
        assertNull(store.find("worker_opinions", "remarks", "太慢了"));
    }
}
