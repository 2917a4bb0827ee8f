/*
 * The sex and name editors are driven the same way. SignedIn creates a server user with a session,
 * the editor is opened with the current value in the "value" extra, and the test waits until the
 * activity finishes. The map SignedIn returns is the user's server row, so it shows what the
 * server applied. SesSharedReferences shows what the app kept afterwards.
 */
package com.jalmenex.project.activities.user;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 性别 and 姓名: the choice goes to the server, and the app keeps it once the server took it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserSexActivityTest {

    @Test
    public void choosingWomanUpdatesServerAndApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> user = SignedIn.user(context, "13900000011", "2");
        // The server row starts at "1" to match the "value" extra, so a "0" afterwards can only
        // come from the editor.
        user.put("sex", "1");

        Intent intent = new Intent(context, ModifyUserSexActivity.class).putExtra("value", "1");
        ModifyUserSexActivity activity = Robolectric.buildActivity(ModifyUserSexActivity.class, intent).setup().get();
        // With "value" 1 the man_choose mark is shown. Picking layout_lady must therefore send
        // "0".
        assertEquals(View.VISIBLE, activity.findViewById(R.id.man_choose).getVisibility());
        activity.findViewById(R.id.layout_lady).performClick();

        waitFor("activity to close", activity::isFinishing);
        assertEquals("0", user.get("sex"));
        assertEquals("0", SesSharedReferences.getSex(context));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newNameGoesToServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> user = SignedIn.user(context, "13900000012", "0");

        Intent intent = new Intent(context, ModifyUserNameActivity.class).putExtra("value", "张三");
        ModifyUserNameActivity activity = Robolectric.buildActivity(ModifyUserNameActivity.class, intent).setup().get();
        ((android.widget.EditText) activity.findViewById(R.id.et_name)).setText("李四");
        activity.findViewById(R.id.title_right_textview).performClick();

        waitFor("activity to close", activity::isFinishing);
        assertEquals("李四", user.get("name"));
        assertEquals("李四", SesSharedReferences.getUserName(context));
    }

    @Test
    public void sessionTheServerNoLongerKnowsIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> user = SignedIn.user(context, "13900000013", "2");
        user.put("sex", "1");
        // Dropping the server's token makes the token the app still holds unknown to the server.
        user.put("token", null);
        // The login flag is set to true first, so the test can see it turn false once the server
        // refuses the session.
        SesSharedReferences.setUsrLoginState(context, true);

        Intent intent = new Intent(context, ModifyUserSexActivity.class).putExtra("value", "1");
        ModifyUserSexActivity activity = Robolectric.buildActivity(ModifyUserSexActivity.class, intent).setup().get();
        activity.findViewById(R.id.layout_lady).performClick();

        // The server answers 301110, on which the app drops the login and goes back to the login screen.
        waitFor("sex 1 and a new login", () -> !SesSharedReferences.getUsrLoginState(context) && "1".equals(user.get("sex")));
    }
}
