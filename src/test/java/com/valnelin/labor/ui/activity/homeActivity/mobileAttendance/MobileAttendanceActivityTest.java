/*
 * Tests the home tab's clock-in path against the in-process backend: each test seeds a signed-in,
 * verified worker with a face feature, a project with an open face service and a membership row,
 * then drives MainActivity, MobileAttendanceActivity and MobileAttendanceTenActivity in turn by
 * building each screen from the intent the previous one started. Rows and the chosen project id
 * are written before MainActivity is built, so the home tab finds them when it loads. The first
 * test checks that the face reaches the device's FaceDao and that an expired service blocks the
 * punch. The second feeds the shadowed camera a JPEG and checks that a sign log row is stored.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.activities.workplatform.labour.ReadTheIdentityActivityTest.PhotoCamera;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.FaceBean;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.FaceDao;
import com.valnelin.labor.ui.fragment.HomeFragment;
import com.valnelin.labor.utils.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mobile clock-in from the home tab: the worker's face is kept in the device's clock-in database,
 * the project's face service is shown open (its people and expiry), and clocking in opens the
 * camera clock-in, which refuses (服务到期) once the service has run out.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileAttendanceActivityTest {

    @Test
    public void faceKeptServiceShownAndClockInOpensCamera() throws Exception {
        // Rows go straight into the server's store, and the screens read them back through the
        // server.
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000009", "郑十一");
        // The signed-in user's row is marked verified and given a face feature; the feature string
        // is only passed through, never checked here.
        me.put("isAuthentication", "1");
        me.put("faceFeature", "AAECAwQF");
        // A far-future faceExpiredDate keeps the face service open for the first half of the test.
        Map<String, Object> p = store.insert("worker_projects", Store.row("name", "高新区厂房", "faceExpiredDate", "2099-12-31",
                "allowWorkerSign", "1"));
        // workerNo M07 is the value the FaceDao check below matches; status "1" is the same on
        // every membership row these tests add.
        store.insert("worker_proj_members", Store.row("projId", p.get("id"), "userId", me.get("id"), "status", "1",
                "groupName", "木工班", "job", "木工", "workerNo", "M07"));
        // The stored projId selects which project the home tab loads.
        MySharedPreferences.putValue(RuntimeEnvironment.getApplication(), "projId", String.valueOf(p.get("id")));
        // Granting these up front means no permission prompt stands between the click and the
        // started screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // waitFor polls until the entry is enabled; a click before then would start nothing and
        // the intent below would be null.
        waitFor("the clock-in entry", () -> home.getView().findViewById(R.id.rl_qdk).isEnabled());
        // Clearing earlier starts makes getNextStartedActivity return the one caused by this
        // click.
        shadowOf(main).clearNextStartedActivities();
        home.getView().findViewById(R.id.rl_qdk).performClick();
        // Robolectric records the intent without launching it, so the test builds the screen
        // itself from this intent further down.
        Intent toClock = shadowOf(main).getNextStartedActivity();
        assertEquals(MobileAttendanceActivity.class.getName(), toClock.getComponent().getClassName());
        FaceDao faces = new FaceDao(main);
        // Passes only when the local database holds exactly one face and it belongs to M07, so a
        // duplicate insert would also fail the check.
        waitFor("the face of M07", () -> {
            List<FaceBean> all = faces.findAllFace();
            return all != null && all.size() == 1 && "M07".equals(all.get(0).getWorkerNo());
        });

        MobileAttendanceActivity clock = Robolectric.buildActivity(MobileAttendanceActivity.class, toClock).setup().get();
        TextView service = clock.findViewById(R.id.tv_text1);
        // The expected text comes from the seeded data: one member row for the project gives 1,
        // and the date is the project's faceExpiredDate.
        waitFor("service 支持人数：1，服务有效期：2099-12-31", () -> "支持人数：1，服务有效期：2099-12-31".contentEquals(service.getText()));
        shadowOf(clock).clearNextStartedActivities();
        clock.findViewById(R.id.tv_jc).performClick();
        Intent toCamera = shadowOf(clock).getNextStartedActivity();
        assertEquals(MobileAttendanceTenActivity.class.getName(), toCamera.getComponent().getClassName());

        // the service runs out before the camera screen asks for it
        p.put("faceExpiredDate", "2020-12-31");
        // Only create() is run, so the camera screen is built after the row changed and reads the
        // expired date rather than the open one.
        MobileAttendanceTenActivity camera = Robolectric.buildActivity(MobileAttendanceTenActivity.class, toCamera).create().get();
        TextView state = camera.findViewById(R.id.tv_text);
        // The state line names the new 2020-12-31 date, which shows the screen read the changed
        // row.
        waitFor("the service's state", () -> "人脸考勤服务已于2020-12-31到期".contentEquals(state.getText()));
        camera.findViewById(R.id.face_take_photo_jc).performClick();
        // The punch is refused with a toast rather than a started screen, so the latest toast is
        // what gets checked.
        assertEquals("服务到期，不可打卡！", ShadowToast.getTextOfLatestToast());
    }
    /**
     * Clocking in with the service open, the camera's picture already of the size that the screen
     * keeps (2000x1500): the punch is taken and its card names the worker.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void aPictureAlreadyOfTheKeptSizeClocksTheWorkerIn() throws Exception {
        Store store = BackendServer.start().store;
        Map<String, Object> me = MainActivityTest.signIn("13800000073", "吴十二");
        me.put("isAuthentication", "1");
        me.put("faceFeature", "AAECAwQF");
        Map<String, Object> p = store.insert("worker_projects", Store.row("name", "青羊区学校", "faceExpiredDate", "2099-12-31",
                "allowWorkerSign", "1"));
        store.insert("worker_proj_members", Store.row("projId", p.get("id"), "userId", me.get("id"), "status", "1",
                "groupName", "木工班", "job", "木工", "workerNo", "M08"));
        Context app = RuntimeEnvironment.getApplication();
        MySharedPreferences.putValue(app, "projId", String.valueOf(p.get("id")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Sets up the front camera through the shared test support before any screen is built.
        JobTestSupport.frontCamera();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        waitFor("the clock-in entry", () -> home.getView().findViewById(R.id.rl_qdk).isEnabled());
        shadowOf(main).clearNextStartedActivities();
        home.getView().findViewById(R.id.rl_qdk).performClick();
        // Unlike the first test, the shared support helpers are used here to open each started
        // screen in turn.
        MobileAttendanceActivity clock = JobTestSupport.follow(main, MobileAttendanceActivity.class);
        waitFor("the face service", () -> JobTestSupport.text(clock, R.id.tv_text1).startsWith("支持人数"));
        JobTestSupport.click(clock, R.id.tv_jc);
        MobileAttendanceTenActivity camera = JobTestSupport.follow(clock, MobileAttendanceTenActivity.class);
        // Waiting for the service line on the camera screen ensures the service is loaded before
        // the shutter is pressed.
        waitFor("the face service", () -> JobTestSupport.text(camera, R.id.tv_text1).startsWith("支持人数"));

        // A plain filled bitmap is enough; only its 2000x1500 size matters to the screen.
        Bitmap shot = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(230, 200, 180));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressed at quality 90 into an in-memory JPEG, the form the camera hands over.
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // PhotoCamera is installed as a shadow by the @Config above, and the bytes placed on its
        // static field are the picture the screen receives.
        PhotoCamera.picture = jpeg.toByteArray();
        camera.findViewById(R.id.face_take_photo_jc).performClick();
        // The worker's name on the punch card shows that the punch went through.
        waitFor("the punch's card", () -> "吴十二".equals(JobTestSupport.text(camera, R.id.tv_name)));
        // store.first scans worker_signlogs with the predicate, so this passes once at least one
        // row carries workerNo M08.
        assertNotNull(store.first("worker_signlogs", l -> "M08".equals(l.get("workerNo"))));
    }
}
