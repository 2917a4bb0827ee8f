package com.jalmenex.project.activities.clock.activity;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.workplatform.labour.LabourSetup;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * 移动打卡: the applied tab opens face clock-in, which refuses to clock in while the plan is not paid
 * (未开通服务) and once the paid plan has run out (服务到期); with the plan paid, the camera clocks
 * in the project's registered workers by their faces.
 */
@RunWith(RobolectricTestRunner.class)
public class MovingAndroidTenActivityTest {

    /** A manager of a project (its clock-in plan paid or not) on the home screen's applied tab. */
    private static HomeActivity onAppliedTab(String mobile, boolean paid) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Store store = BackendServer.start().store;
        String application = context.getString(R.string.application);
        if (store.first("menus", m -> "2".equals(m.get("userType")) && application.equals(m.get("enName"))) == null) {
            store.insert("menus", Store.row("userType", "2", "enName", application, "children", Collections.singletonList(
                    Store.row("enName", context.getString(R.string.mobile_signlog), "children",
                            Collections.singletonList(Store.row("enName", context.getString(R.string.signlog)))))));
        }
        Map<String, Object> me = Session.signIn(context, mobile, 0);
        me.put("userType", "2");
        me.put("token", "token-" + mobile);
        SesSharedReferences.setToken(context, "token-" + mobile);
        SesSharedReferences.setUserType(context, "2");
        SesSharedReferences.setUserPhone(context, mobile);
        Map<String, Object> project = store.insert("projects", Store.row("code", "P-" + mobile, "name", "滨江三期", "status", "1"));
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", me.get("id"), "userType", "1", "joinStatus", "3"));
        SesSharedReferences.setPid(context, (Integer) project.get("id"));
        if (paid) {
            store.insert("clockPlanOrder", Store.row("projId", project.get("id"), "state", "paid", "expiredDate", "2099-12-31 23:59:59"));
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the bench loads the project and the menu, which names the applied tab's entries
        waitFor("the menu", () -> SesSharedReferences.getMenuList(context) != null);
        home.findViewById(R.id.main_rb_applied).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void anUnpaidOrExpiredPlanRefusesClockInAndOffersThePlan() throws Exception {
        HomeActivity home = onAppliedTab("13700000031", false);
        MovingAndroidTenActivity clock = Robolectric.buildActivity(MovingAndroidTenActivity.class, openClock(home)).create().get();
        assertEquals("尚未开通移动打卡功能，如需开通，请联系销售！", ((TextView) clock.findViewById(R.id.tv_text1)).getText().toString());
        clock.findViewById(R.id.face_take_photo_jc).performClick();
        assertEquals("未开通服务，不可打卡！", ShadowToast.getTextOfLatestToast());
        // 累积续费 opens the plan purchase
        clock.findViewById(R.id.ll_ljxf).performClick();
        assertEquals(PlanToBuyActivity.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());

        // a plan paid for once, run out at the end of 2020
        BackendServer.start().store.insert("clockPlanOrder", Store.row("projId", SesSharedReferences.getPid(home), "state", "paid", "expiredDate", "2020-12-31"));
        MovingAndroidTenActivity expired = Robolectric.buildActivity(MovingAndroidTenActivity.class, openClock(home)).create().get();
        assertEquals("移动打卡服务已于2020-12-31到期", ((TextView) expired.findViewById(R.id.tv_text)).getText().toString());
        expired.findViewById(R.id.face_take_photo_jc).performClick();
        assertEquals("服务到期，不可打卡！", ShadowToast.getTextOfLatestToast());
    }

    /** 移动打卡 on the applied tab: the project's faces are fetched (none yet), then the plan is asked for. */
    private static Intent openClock(HomeActivity home) throws Exception {
        home.getAppliedFragment().getView().findViewById(R.id.img_yddk).performClick();
        Intent[] opened = new Intent[1];
        waitFor("the next screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            opened[0] = shadowOf(home).getNextStartedActivity();
            return opened[0] != null;
        });
        assertNotNull(opened[0]);
        assertEquals(MovingAndroidTenActivity.class.getName(), opened[0].getComponent().getClassName());

        return opened[0];
    }

    /** The phone's camera: its shutter gives the picture in front of it. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        static byte[] picture;
        @RealObject
        private Camera real;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, real);
        }
    }

    /** A face as a JPEG picture of the given width: light, with its dark half on the left or on the right. */
    private static byte[] face(int width, boolean darkLeft) {
        int height = width * 4 / 3;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (i % width < width / 2) == darkLeft ? Color.rgb(60, 40, 30) : Color.rgb(230, 200, 180);
        }
        Bitmap picture = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** Takes the picture with a tap on 进场 or 出场, and waits for the screen's answer (its buttons back). */
    private static void clockIn(MovingAndroidTenActivity clock, int button, byte[] picture) {
        PhotoCamera.picture = picture;
        clock.findViewById(button).performClick();
        waitFor("the clock-in's answer", () -> clock.findViewById(button).isEnabled());
    }

    /**
     * Paid plan: a clock-in is refused while no worker of the project has a face registered; then
     * each of two registered workers clocks in through the camera, the card names the one whose face
     * was shown, and the screen's upload (every 20 s) sends the punches' pictures and validity. The
     * screen scales the picture: the native graphics keep its pixels when it does.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void registeredWorkersClockInByTheirFaceAndThePunchesGoUp() throws Exception {
        com.jalmenex.project.activities.workplatform.JobTestSupport.frontCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the phone is set to vibrate
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        HomeActivity home = onAppliedTab("13700000032", true);
        MovingAndroidTenActivity clock = Robolectric.buildActivity(MovingAndroidTenActivity.class, openClock(home)).setup().get();
        assertEquals("支持人数：0，服务有效期：2099-12-31", ((TextView) clock.findViewById(R.id.tv_text1)).getText().toString());
        FaceDao offline = new FaceDao(clock);

        // refused: the buttons come back with no card, no message, nothing kept
        clockIn(clock, R.id.face_take_photo_jc, face(480, true));
        assertEquals(View.GONE, clock.findViewById(R.id.ll_dk).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(offline.findAllOffLine().isEmpty());

        int pid = SesSharedReferences.getPid(home);
        Map<String, Object> team = LabourSetup.team(pid, "木工班");
        Map<String, Object> zhang = LabourSetup.worker(pid, team, "张木匠", "510104199003070015", "audit_success");
        Map<String, Object> li = LabourSetup.worker(pid, team, "李木匠", "510104199104080016", "audit_success");
        Store store = LabourSetup.store();
        for (Map<String, Object> w : Arrays.asList(zhang, li)) {
            Map<String, Object> picture = store.insert("uploads", Store.row("name", "face.jpg", "data", face(120, w == zhang)));
            w.put("headImage", BackendServer.start().baseUrl() + "/files/" + picture.get("id") + "/face.jpg");
        }
        clockIn(clock, R.id.face_take_photo_jc, face(480, true));
        assertEquals("张木匠", ((TextView) clock.findViewById(R.id.tv_name)).getText().toString());
        clockIn(clock, R.id.face_take_photo_cc, face(480, false));
        assertEquals("李木匠", ((TextView) clock.findViewById(R.id.tv_name)).getText().toString());

        waitFor("the punches uploaded", () -> offline.findAllOffLine().isEmpty());
        Map<String, Object> in = store.first("labourPunches", p -> zhang.get("id").equals(p.get("workerId")));
        Map<String, Object> out = store.first("labourPunches", p -> li.get("id").equals(p.get("workerId")));
        assertEquals(2, in.get("installType"));
        assertEquals(3, out.get("installType"));
        for (Map<String, Object> punch : Arrays.asList(in, out)) {
            assertEquals(1, punch.get("isValid"));
            assertTrue(new File(URI.create(String.valueOf(punch.get("faceUrl")))).isFile());
        }
    }
}
