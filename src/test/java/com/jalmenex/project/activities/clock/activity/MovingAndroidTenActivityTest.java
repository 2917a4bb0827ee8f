package com.jalmenex.project.activities.clock.activity;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.follow;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.returnResult;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.activities.workplatform.labour.CardBackResultActivity;
import com.jalmenex.project.activities.workplatform.labour.CardFrontResultActivity;
import com.jalmenex.project.activities.workplatform.labour.LabAttendanceActivity;
import com.jalmenex.project.activities.workplatform.labour.LabAuditActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourConfirmActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourHomeAcitity;
import com.jalmenex.project.activities.workplatform.labour.LabourIndexActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourSetup;
import com.jalmenex.project.activities.workplatform.labour.ReadTheIdentityActivity;
import com.jalmenex.project.activities.workplatform.labour.ReadTheIdentityActivityTest;
import com.jalmenex.project.activities.workplatform.labour.ReadTheIdentityActivityTest.PhotoCamera;
import com.jalmenex.project.activities.workplatform.labour.SelectJobActivity;
import com.jalmenex.project.bean.accountbean.DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.NoScollGridView;
import com.jalmenex.testing.Session;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.homeActivity.confirmationInformation.ConfirmationInformationActivity;
import com.valnelin.labor.ui.activity.homeActivity.confirmationInformation.ConfirmationInformationActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 移动打卡: the applied tab opens face clock-in, which refuses to clock in while the plan is not paid
 * (未开通服务) and once the paid plan has run out (服务到期); with the plan paid, the camera clocks
 * in the workers registered and passed in 劳务管理 by the faces of their real-name authentication.
 */
@RunWith(RobolectricTestRunner.class)
public class MovingAndroidTenActivityTest {

    /** A manager of a project whose clock-in plan is not paid, on the home screen's applied tab. */
    private static HomeActivity onAppliedTab(String mobile) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Store store = BackendServer.start().store;
        menus(context, store);
        Map<String, Object> me = Session.signIn(context, mobile, 0);
        me.put("userType", "2");
        me.put("token", "token-" + mobile);
        SesSharedReferences.setToken(context, "token-" + mobile);
        SesSharedReferences.setUserType(context, "2");
        SesSharedReferences.setUserPhone(context, mobile);
        Map<String, Object> project = store.insert("projects", Store.row("code", "P-" + mobile, "name", "滨江三期", "status", "1"));
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", me.get("id"), "userType", "1", "joinStatus", "3"));
        SesSharedReferences.setPid(context, (Integer) project.get("id"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the bench loads the project and the menu, which names the applied tab's entries
        waitFor("the menu", () -> SesSharedReferences.getMenuList(context) != null);
        home.findViewById(R.id.main_rb_applied).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void anUnpaidOrExpiredPlanRefusesClockInAndOffersThePlan() throws Exception {
        HomeActivity home = onAppliedTab("13700000031");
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

    /**
     * A paid plan and a camera whose picture is already of the size the screen keeps (1500x2000):
     * the picture is taken and answered (no one's face here), the buttons back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void aPictureAlreadyOfTheKeptSizeIsTakenAndAnswered() throws Exception {
        HomeActivity home = onAppliedTab("13700000076");
        BackendServer.start().store.insert("clockPlanOrder", Store.row("projId", SesSharedReferences.getPid(home), "state", "paid",
                "expiredDate", "2099-12-31 23:59:59"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JobTestSupport.frontCamera();
        MovingAndroidTenActivity clock = Robolectric.buildActivity(MovingAndroidTenActivity.class, openClock(home)).setup().get();
        clockIn(clock, R.id.face_take_photo_jc, face(1500, 0, 0.5));
        assertEquals(View.GONE, clock.findViewById(R.id.ll_dk).getVisibility());
    }

    /** 累积续费 → 购买记录: the project's bought plans; with 开发票 a tap ticks a plan's row for the invoice. */
    @Test
    public void aBoughtPlansRowIsTickedInThePurchaseRecord() throws Exception {
        HomeActivity home = onAppliedTab("13700000033");
        Store store = BackendServer.start().store;
        for (String[] plan : new String[][]{{"2025-12-31", "移动打卡年卡", "1200", "aliPay", "YD2024123101"},
                {"2099-12-31", "移动打卡半年卡", "700", "weChat", "YD2025063002"}}) {
            store.insert("clockPlanOrder", Store.row("projId", SesSharedReferences.getPid(home), "state", "paid",
                    "expiredDate", plan[0], "packageName", plan[1], "payAmount", plan[2], "payTime", "2024-12-31 10:00:00",
                    "payWay", plan[3], "orderNo", plan[4], "invoiceStatus", "未开票"));
        }
        MovingAndroidTenActivity clock = Robolectric.buildActivity(MovingAndroidTenActivity.class, openClock(home)).create().get();
        clock.findViewById(R.id.ll_ljxf).performClick();
        PlanToBuyActivity buy = follow(clock, PlanToBuyActivity.class);
        buy.findViewById(R.id.tv_gmjl).performClick();
        HistorySetMealActivity history = follow(buy, HistorySetMealActivity.class);
        ListView orders = ((PullToRefreshListView) history.findViewById(R.id.list_view)).getRefreshableView();
        waitFor("the two plans", () -> JobTestSupport.rows(orders) == 2);
        assertEquals("微信支付", JobTestSupport.rowText(orders, 1, R.id.tv_zffs));

        history.findViewById(R.id.title_right_imageview).performClick();
        JobTestSupport.clickRow(orders, 1);
        assertEquals(R.mipmap.btn_yddk_check_on, shadowOf(((ImageView) orders.getAdapter().getView(1, null, orders)
                .findViewById(R.id.img_bj)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.btn_yddk_check, shadowOf(((ImageView) orders.getAdapter().getView(0, null, orders)
                .findViewById(R.id.img_bj)).getDrawable()).getCreatedFromResId());
    }

    /** 移动打卡 on the applied tab: the project's faces are fetched, then the plan is asked for. */
    private static Intent openClock(HomeActivity home) throws Exception {
        shadowOf(home).clearNextStartedActivities();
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

    /** A face as a JPEG picture of the given width: light, dark between the given shares of its width. */
    private static byte[] face(int width, double darkFrom, double darkTo) {
        int height = width * 4 / 3;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            double x = (double) (i % width) / width;
            pixels[i] = x >= darkFrom && x < darkTo ? Color.rgb(60, 40, 30) : Color.rgb(230, 200, 180);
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

    /** A worker who did the worker side's real-name authentication with his card, his face taken by the liveness check. */
    private static void authenticated(String phone, String name, String idNumber, byte[] face, int cardColor) throws Exception {
        Map<String, Object> me = MainActivityTest.signIn(phone, "");
        ConfirmationInformationActivity confirm = ConfirmationInformationActivityTest.confirmScreen(BackendServer.start().store,
                ConfirmationInformationActivityTest.front(name, idNumber, face), Store.row("issued_by", "成都市公安局锦江分局",
                        "valid_date_start", "20150101", "valid_date_end", "20350101"), cardColor);
        ConfirmationInformationActivityTest.livenessPasses(confirm, face);
        waitFor("the authentication", () -> "1".equals(me.get("isAuthentication")));
    }

    /** 劳务管理 → 人员登记: the worker's ID card read (both sides photographed), a job type and the team chosen, the form sent. */
    private static void register(LabourHomeAcitity labour, String name, String idNumber, int cardColor) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        labour.findViewById(R.id.dengji).performClick();
        LabourIndexActivity form = follow(labour, LabourIndexActivity.class);
        form.findViewById(R.id.tv_identity).performClick();
        ReadTheIdentityActivity identity = follow(form, ReadTheIdentityActivity.class);
        byte[] front = ReadTheIdentityActivityTest.cardPhoto(app, cardColor, Store.row("side", "front", "name", name, "gender", "男",
                "nationality", "汉", "birth_year", idNumber.substring(6, 10), "birth_month", idNumber.substring(10, 12),
                "birth_day", idNumber.substring(12, 14), "idcard_number", idNumber, "address", "成都市锦江区春熙路1号"));
        byte[] back = ReadTheIdentityActivityTest.cardPhoto(app, ~cardColor | 0xFF000000, Store.row("side", "back",
                "issued_by", "成都市公安局锦江分局", "valid_date_start", "20150102", "valid_date_end", "20350102"));
        CardFrontResultActivity frontRead = Robolectric.buildActivity(CardFrontResultActivity.class,
                ReadTheIdentityActivityTest.photograph(identity, R.id.iv_card, front)).setup().get();
        frontRead.findViewById(R.id.sure).performClick();
        waitFor("the front confirmed", frontRead::isFinishing);
        CardBackResultActivity backRead = Robolectric.buildActivity(CardBackResultActivity.class,
                ReadTheIdentityActivityTest.photograph(identity, R.id.iv_back, back)).setup().get();
        waitFor("the back read", () -> !((TextView) backRead.findViewById(R.id.tv_end_date)).getText().toString().isEmpty());
        backRead.findViewById(R.id.sure).performClick();
        ShadowLooper.idleMainLooper();
        identity.findViewById(R.id.tv_svae).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(name + " " + idNumber, ((TextView) form.findViewById(R.id.tv_identity)).getText().toString());

        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.tv_job).performClick();
        SelectJobActivity job = follow(form, SelectJobActivity.class);
        GridView defaults = job.findViewById(R.id.gr_mr);
        waitFor("the job types", () -> defaults.getAdapter() != null && defaults.getAdapter().getCount() > 1);
        defaults.performItemClick(null, 1, 1); // 木工
        returnResult(job, form);
        form.findViewById(R.id.tv_group).performClick();
        waitFor("the teams", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.reset();
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13712345678");
        ((EditText) form.findViewById(R.id.et_salary)).setText("320");
        form.findViewById(R.id.tv_upload).performClick();
        waitFor("the registration sent", form::isFinishing);
    }

    /** What a member row of 考勤统计 shows for each punch: 进 or 出, and its time. */
    private static List<String> punches(View member) {
        GridView cells = member.findViewById(R.id.myGridView_project);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            View cell = cells.getAdapter().getView(i, null, cells);
            int icon = shadowOf(((ImageView) cell.findViewById(R.id.img_jczt)).getDrawable()).getCreatedFromResId();
            shown.add((icon == R.mipmap.icon_jin ? "进 " : icon == R.mipmap.icon_chu ? "出 " : "? ")
                    + ((TextView) cell.findViewById(R.id.tv_time)).getText());
        }
        return shown;
    }

    /**
     * The job from the manager's login: two workers who did real-name authentication are registered
     * in 劳务管理 and passed in 劳务审核; 移动打卡 (plan paid) supports both, refuses a stranger's face,
     * and clocks each in and out by his face, the card naming him; the punches' pictures go up; and
     * 考勤统计 counts both present, each with his 进 and 出 times. The screen scales the picture: the
     * native graphics keep its pixels when it does.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void authenticatedWorkersRegisteredAndPassedClockInByTheirFaceAndShowInTheStatistics() throws Exception {
        byte[] zhangFace = face(120, 0, 0.5);
        byte[] liFace = face(120, 0.5, 1);
        authenticated("13800000041", "张木匠", "510104199003070015", zhangFace, Color.RED);
        authenticated("13800000042", "李木匠", "510104198806150030", liFace, Color.BLUE);

        Context context = RuntimeEnvironment.getApplication();
        Store store = BackendServer.start().store;
        menus(context, store);
        Map<String, Object> manager = JobTestSupport.projectUser("13700000032", "王经理", null);
        LabourSetup.team((Integer) manager.get("projId"), "木工班");
        Map<String, Object> plan = store.insert("clockPlanOrder", Store.row("projId", manager.get("projId"), "state", "paid", "expiredDate", "2099-12-31 23:59:59"));
        HomeActivity home = JobTestSupport.logIn(manager);
        NoScollGridView bench = home.findViewById(R.id.fragment_project_func_recyclerView);
        waitFor("劳务管理 on the bench", () -> bench.getAdapter() != null && bench.getAdapter().getCount() == 1);
        shadowOf(home).clearNextStartedActivities();
        shadowOf(bench).performItemClick(0);
        LabourHomeAcitity labour = follow(home, LabourHomeAcitity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        register(labour, "张木匠", "510104199003070015", Color.GREEN);
        register(labour, "李木匠", "510104198806150030", Color.YELLOW);

        // 劳务审核: the team's registered workers passed at once
        labour.findViewById(R.id.lab_laowu_shenghe).performClick();
        LabAuditActivity audit = follow(labour, LabAuditActivity.class);
        ListView teams = ((PullToRefreshListView) audit.findViewById(R.id.groupcount_list)).getRefreshableView();
        waitFor("the team", () -> JobTestSupport.rows(teams) == 1);
        JobTestSupport.clickRow(teams, 0);
        LabourConfirmActivity pass = follow(audit, LabourConfirmActivity.class);
        ListView waiting = ((PullToRefreshListView) pass.findViewById(R.id.labour_confirm_list)).getRefreshableView();
        waitFor("the two waiting", () -> JobTestSupport.rows(waiting) == 2);
        pass.findViewById(R.id.check_all).performClick();
        pass.findViewById(R.id.one_key_sure).performClick();
        waitFor("the audit done", pass::isFinishing);

        // 移动打卡 on the applied tab: the phone set to vibrate, its front camera facing the worker
        JobTestSupport.frontCamera();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        home.findViewById(R.id.main_rb_applied).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MovingAndroidTenActivity clock = Robolectric.buildActivity(MovingAndroidTenActivity.class, openClock(home)).setup().get();
        assertEquals("支持人数：2，服务有效期：2099-12-31", ((TextView) clock.findViewById(R.id.tv_text1)).getText().toString());
        FaceDao offline = new FaceDao(clock);
        // a stranger, whose face is like 张木匠's but not his: refused, the buttons back with no card and nothing kept
        clockIn(clock, R.id.face_take_photo_jc, face(480, 0, 0.3125));
        assertEquals(View.GONE, clock.findViewById(R.id.ll_dk).getVisibility());
        assertTrue(offline.findAllOffLine().isEmpty());
        // the plan runs out while the screen is open: the project is not ready, the buttons come back with no card
        plan.put("expiredDate", "2020-12-31");
        clockIn(clock, R.id.face_take_photo_jc, face(480, 0, 0.5));
        assertEquals(View.GONE, clock.findViewById(R.id.ll_dk).getVisibility());
        plan.put("expiredDate", "2099-12-31 23:59:59");

        Map<String, List<String>> shown = new LinkedHashMap<>();
        for (Object[] worker : new Object[][]{{"张木匠", face(480, 0, 0.5)}, {"李木匠", face(480, 0.5, 1)}}) {
            List<String> times = new ArrayList<>();
            for (int button : new int[]{R.id.face_take_photo_jc, R.id.face_take_photo_cc}) {
                clockIn(clock, button, (byte[]) worker[1]);
                assertEquals(worker[0], ((TextView) clock.findViewById(R.id.tv_name)).getText().toString());
                // no temperature asked for: the card has no 保存, the punch being kept at once
                assertFalse(clock.findViewById(R.id.img_save).isShown());
                times.add((button == R.id.face_take_photo_jc ? "进 " : "出 ") + ((TextView) clock.findViewById(R.id.tv_time)).getText());
            }
            shown.put((String) worker[0], times);
        }
        waitFor("the punches' pictures uploaded", () -> offline.findAllOffLine().isEmpty());
        for (Map<String, Object> punch : store.where("labourPunches", p -> manager.get("projId").equals(p.get("projId")))) {
            assertEquals(1, punch.get("isValid"));
            assertTrue(new File(URI.create(String.valueOf(punch.get("faceUrl")))).isFile());
        }

        // 考勤统计: both present; the first team opens on its members, each with his 进 and 出
        shadowOf(labour).clearNextStartedActivities();
        labour.findViewById(R.id.lab_kaoqin).performClick();
        LabAttendanceActivity statistics = Robolectric.buildActivity(LabAttendanceActivity.class,
                shadowOf(labour).getNextStartedActivity()).setup().visible().get();
        ListView today = ((PullToRefreshListView) statistics.findViewById(R.id.today_daka_list)).getRefreshableView();
        waitFor("the team's row", () -> JobTestSupport.rows(today) == 1);
        GroupCountBean team = (GroupCountBean) today.getAdapter().getItem(0);
        assertEquals(2, team.getTotal());
        assertEquals(2, team.getHasSignlog());
        assertEquals(2, team.getList().size());
        ListView members = today.getAdapter().getView(0, null, today).findViewById(R.id.f_listView);
        for (int i = 0; i < 2; i++) {
            View member = members.getAdapter().getView(i, null, members);
            String name = ((TextView) member.findViewById(R.id.tv_name)).getText().toString();
            assertEquals(shown.get(name), punches(member));
        }
    }

    /** The menus of the manager's user type: 劳务管理 on the work bench, 移动打卡 among the applications. */
    private static void menus(Context context, Store store) {
        String application = context.getString(R.string.application);
        if (store.first("menus", m -> "2".equals(m.get("userType")) && application.equals(m.get("enName"))) == null) {
            store.insert("menus", Store.row("userType", "2", "enName", application, "children", Collections.singletonList(
                    Store.row("enName", context.getString(R.string.mobile_signlog), "children",
                            Collections.singletonList(Store.row("enName", context.getString(R.string.signlog)))))));
            store.insert("menus", Store.row("userType", "2", "enName", context.getString(R.string.work_platform),
                    "children", Collections.singletonList(Store.row("enName", "lwgl"))));
        }
    }
}
