package com.jalmenex.project.activities.clock.activity;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/**
 * 移动打卡: the applied tab opens face clock-in, which refuses to clock in while the plan is not paid
 * (未开通服务) and once the paid plan has run out (服务到期).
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

    @Test
    public void paidPlanClockInHasItsPhotoCheckedAtTheServer() throws Exception {
        com.jalmenex.project.activities.workplatform.JobTestSupport.frontCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MovingAndroidTenActivity clock = Robolectric.buildActivity(MovingAndroidTenActivity.class, openClock(onAppliedTab("13700000032", true))).setup().get();
        assertEquals("支持人数：0，服务有效期：2099-12-31", ((TextView) clock.findViewById(R.id.tv_text1)).getText().toString());

        clock.findViewById(R.id.face_take_photo_jc).performClick();
        // the face check at the server setting answers: the main looper runs a task at a time, so
        // the answer handed to the screen is seen before the screen takes it
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 60_000; !clock.handler.hasMessages(1005) && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        assertTrue(clock.handler.hasMessages(1005));
    }
}
