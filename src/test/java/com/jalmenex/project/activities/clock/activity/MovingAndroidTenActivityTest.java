package com.jalmenex.project.activities.clock.activity;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** 移动打卡: the applied tab opens face clock-in, which refuses to clock in while the plan is not paid. */
@RunWith(RobolectricTestRunner.class)
public class MovingAndroidTenActivityTest {

    @Test
    public void unpaidPlanRefusesClockIn() throws Exception {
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
        Map<String, Object> me = Session.signIn(context, "13700000031", 0);
        me.put("userType", "2");
        me.put("token", "token-13700000031");
        SesSharedReferences.setToken(context, "token-13700000031");
        SesSharedReferences.setUserType(context, "2");
        SesSharedReferences.setUserPhone(context, "13700000031");
        Map<String, Object> project = store.insert("projects", Store.row("code", "P-clock", "name", "滨江三期", "status", "1"));
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", me.get("id"), "userType", "1", "joinStatus", "3"));
        SesSharedReferences.setPid(context, (Integer) project.get("id"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the bench loads the project and the menu, which names the applied tab's entries
        waitFor("the menu", () -> SesSharedReferences.getMenuList(context) != null);
        home.findViewById(R.id.main_rb_applied).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.getAppliedFragment().getView().findViewById(R.id.img_yddk).performClick();
        // the project's faces are fetched (none yet), then the plan is asked for
        Intent[] opened = new Intent[1];
        waitFor("the next screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            opened[0] = shadowOf(home).getNextStartedActivity();
            return opened[0] != null;
        });
        assertNotNull(opened[0]);
        assertEquals(MovingAndroidTenActivity.class.getName(), opened[0].getComponent().getClassName());

        MovingAndroidTenActivity clock = Robolectric.buildActivity(MovingAndroidTenActivity.class, opened[0]).create().get();
        assertEquals("尚未开通移动打卡功能，如需开通，请联系销售！", ((TextView) clock.findViewById(R.id.tv_text)).getText().toString());
        clock.findViewById(R.id.face_take_photo_jc).performClick();
        assertEquals("服务到期，不可打卡！", ShadowToast.getTextOfLatestToast());
    }
}
