/*
 * Checks the hand-over of a project's manager role. Signed in as the manager, the test opens the
 * change screen with the project id and name as extras. It types another user's phone number and
 * waits for that user's name, then sends the request, which leads to a confirmation screen. The
 * project changes hands only after the stored user id is switched to the new user and they agree
 * in their project messages. After that, the old manager's member row drops to userType "2", the
 * new user's becomes "1", and the old manager receives a message saying so.
 */
package com.jalmenex.project.activities.workcycle;

import static com.jalmenex.project.activities.workcycle.ProjectsTestSupport.signIn;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.open;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.projectMessages;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.rowText;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * 项目管理员变更: the manager asks a registered user found by phone to take the project; it changes hands
 * when that user agrees in 项目消息, and the old manager is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeManagerActivityTest {

    @Test
    public void projectGoesToTheUserWithThatPhoneOnceTheyAgree() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        // signIn returns the user's store row, whose id later fills the manager and userId fields
        // as strings.
        Map<String, Object> manager = signIn("钱伟", "13800000301", "0");
        // Only the mobile links this user to the number typed below.
        Map<String, Object> next = store.insert("users", Store.row("name", "郑丽", "mobile", "13600000302"));
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0301", "name", "河西学校",
                "status", "1", "manager", String.valueOf(manager.get("id"))));
        // The current manager's membership, userType "1" and joinStatus "3". Its userType is
        // expected to drop to "2" once the role passes on.
        Map<String, Object> admin = store.insert("projMembers", Store.row("projId", project.get("id"),
                "userId", String.valueOf(manager.get("id")), "name", "钱伟", "userType", "1", "joinStatus", "3"));

        // xm_id carries the project id as a string and xm_mc its name, which reappears in the
        // confirmation text.
        Intent open = new Intent(context, ChangeManagerActivity.class)
                .putExtra("xm_id", String.valueOf(project.get("id"))).putExtra("xm_mc", "河西学校");
        ChangeManagerActivity change = Robolectric.buildActivity(ChangeManagerActivity.class, open).setup().get();
        // Eleven digits look the user up and show their name.
        ((EditText) change.findViewById(R.id.manager_number)).setText("13600000302");
        TextView name = change.findViewById(R.id.manager_name);
        // The lookup goes to the server after the text changes, so the name is waited for.
        waitFor("name 郑丽", () -> "郑丽".contentEquals(name.getText()));
        assertEquals("郑丽", name.getText().toString());

        change.findViewById(R.id.next).performClick();
        // The next screen starts only after the request returns, so the test waits for it before
        // taking the intent.
        waitFor("the next screen", () -> shadowOf(change).peekNextStartedActivity() != null);
        Intent done = shadowOf(change).getNextStartedActivity();
        assertEquals(AddProjOkActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("郑丽", done.getStringExtra("name"));
        AddProjOkActivity ok = Robolectric.buildActivity(AddProjOkActivity.class, done).setup().get();
        // The confirmation text is built from the project name and the chosen user's name.
        assertEquals("“河西学校”项目的项目管理员的变更申请已发送至“郑丽”的账号",
                ((TextView) ok.findViewById(R.id.tv_tsnr)).getText().toString());
        // Sending the request alone leaves the project with its old manager.
        assertEquals(String.valueOf(manager.get("id")), project.get("manager"));

        // 郑丽 agrees in 项目消息
        SesSharedReferences.setUserId(context, String.valueOf(next.get("id")));
        // The messages are read as the user whose id is stored at that moment, here the new user.
        ListView asked = projectMessages(1);
        assertEquals("河西学校", rowText(asked, 0, R.id.next_xm));
        assertEquals("钱伟", rowText(asked, 0, R.id.old_leader));
        // Adapter positions include header views, so the first message row is at
        // getHeaderViewsCount().
        asked.getAdapter().getView(asked.getHeaderViewsCount(), null, asked).findViewById(R.id.tongyi).performClick();
        // After agreeing, the row's button reads 已同意.
        waitFor("the answer", () -> "已同意".equals(rowText(asked, 0, R.id.tongyi)));
        assertEquals(String.valueOf(next.get("id")), project.get("manager"));
        assertEquals("2", admin.get("userType"));
        // The new manager's member row is found by userId compared as text.
        Map<String, Object> newAdmin = store.first("projMembers", m -> String.valueOf(next.get("id")).equals(m.get("userId")));
        assertEquals("1", newAdmin.get("userType"));

        // and 钱伟 is told
        SesSharedReferences.setUserId(context, String.valueOf(manager.get("id")));
        // The old manager's list is fetched again after switching the stored user back.
        assertEquals("您的项目\"河西学校\"的项目管理员变更为郑丽，您已不能再管理该项目",
                rowText(projectMessages(1), 0, R.id.msg_item_content));
    }
}
