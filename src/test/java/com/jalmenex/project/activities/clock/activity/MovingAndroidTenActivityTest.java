package com.jalmenex.project.activities.clock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenTwoInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** 移动打卡: the applied tab opens face clock-in, which refuses to clock in while the plan is not paid. */
@RunWith(RobolectricTestRunner.class)
public class MovingAndroidTenActivityTest {

    @Test
    public void unpaidPlanRefusesClockIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session.signIn(context, "13700000031", 31);
        SesSharedReferences.setUserType(context, "2");
        MenuChildrenTwoInfo signlog = new MenuChildrenTwoInfo();
        signlog.setEnName(context.getString(R.string.signlog));
        MenuChildrenOneInfo mobile = new MenuChildrenOneInfo();
        mobile.setEnName(context.getString(R.string.mobile_signlog));
        mobile.setChildren(Collections.singletonList(signlog));
        MenuListInfo application = new MenuListInfo();
        application.setEnName(context.getString(R.string.application));
        application.setChildren(Collections.singletonList(mobile));
        SesSharedReferences.setMenuList(context, Utils.serialize(Collections.singletonList(application)));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_rb_applied).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.img_yddk).performClick();
        // the project's faces are fetched (none yet), then the plan is asked for
        Intent[] opened = new Intent[1];
        Session.await(() -> {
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
