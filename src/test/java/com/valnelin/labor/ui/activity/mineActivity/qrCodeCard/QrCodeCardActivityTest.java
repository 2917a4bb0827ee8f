/*
 * Signs a worker in, grants storage permissions and makes sure the camera folder exists, then
 * opens the mine tab of MainActivity and follows the intent its card entry fires into
 * QrCodeCardActivity. The test waits for two things: a worker_files row for this worker in the
 * backend store, and a non-null image field on the activity. Only then does it tap save, because
 * the save has to act on a card that has arrived. It checks the toast, the single written file and
 * the last broadcast the application sent.
 */
package com.valnelin.labor.ui.activity.mineActivity.qrCodeCard;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The worker's QR card from the mine tab: the worker's name over the card the server issues; saving
 * it puts the picture in the camera folder and tells the media scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeCardActivityTest {

    @Test
    public void cardShowsTheWorkerAndIsSaved() throws Exception {
        // signIn returns the stored user row; its id is matched later against the userId of
        // worker_files rows.
        Map<String, Object> me = MainActivityTest.signIn("13800000028", "蒋二八");
        // Grants the storage permissions before any activity is built, so the save path does not
        // stop at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"); // as on a phone
        // mkdirs returns false when the folder already exists, hence the isDirectory fallback; the
        // later check for exactly one saved file needs the folder to hold nothing else.
        assertTrue(camera.mkdirs() || camera.isDirectory());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_mine).performClick();
        // Runs the queued main-looper work so the fragment transaction from the tab click is
        // committed before findFragmentByTag looks it up.
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        // Waits until the loaded name is on the mine screen, so the card entry is tapped on a
        // populated fragment.
        waitFor("tv_name 蒋二八", () -> "蒋二八".contentEquals(((TextView) mine.getView().findViewById(R.id.tv_name)).getText()));
        // Drops earlier recorded starts so getNextStartedActivity returns the intent fired by the
        // card entry.
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(R.id.tv_mp).performClick();
        Intent toCard = shadowOf(main).getNextStartedActivity();
        QrCodeCardActivity card = Robolectric.buildActivity(QrCodeCardActivity.class, toCard).setup().get();
        assertEquals("蒋二八", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // Compares the signed-in id as a string with each row's userId; the wait ends once exactly
        // one card row exists for this worker.
        waitFor("the card", () -> BackendServer.start().store.where("worker_files", f -> String.valueOf(me.get("id")).equals(f.get("userId"))).size() == 1);
        // the reply reaches the screen after the server has issued the card
        waitFor("the card on the screen", () -> ReflectionHelpers.getField(card, "image") != null);

        card.findViewById(R.id.tv_bczbd).performClick();
        // Waits for any toast with the shared prefix, then asserts the exact success text, so a
        // failure toast fails the assertion instead of timing out.
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("图片保存"));
        assertEquals("图片保存成功！", ShadowToast.getTextOfLatestToast());
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        // A non-zero length shows image bytes were written, not just an empty file created.
        assertTrue(saved[0].length() > 0);
        List<Intent> told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The data path of the last broadcast must be the saved file's absolute path; this is how
        // the media scanner is told about the picture.
        assertEquals(saved[0].getAbsolutePath(), told.get(told.size() - 1).getData().getPath());
    }
}
