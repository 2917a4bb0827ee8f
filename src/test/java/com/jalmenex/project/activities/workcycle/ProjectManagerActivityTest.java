package com.jalmenex.project.activities.workcycle;

import static com.jalmenex.project.activities.workcycle.ProjectsTestSupport.signIn;
import static com.jalmenex.project.activities.workcycle.ProjectsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** 项目管理: the project's members and group leaders, an applicant to approve, and removing a member. */
@RunWith(RobolectricTestRunner.class)
public class ProjectManagerActivityTest {

    @Test
    public void membersAreListedAndOneIsRemoved() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = signIn("黄海", "13800000601", "0");
        store.insert("dicts", Store.row("type", "proj_type", "label", "房屋建筑", "value", "1"));
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0601", "name", "南湖医院",
                "status", "1", "type", "1", "manager", String.valueOf(manager.get("id"))));
        Object projId = project.get("id");
        store.insert("projMembers", Store.row("projId", projId, "userId", String.valueOf(manager.get("id")),
                "name", "黄海", "mobile", "13800000601", "userType", "1", "joinStatus", "3"));
        Map<String, Object> mason = store.insert("projMembers", Store.row("projId", projId, "userId", "9601",
                "name", "曹立", "mobile", "13900000602", "position", "质检员", "userType", "2", "joinStatus", "3"));
        store.insert("projMembers", Store.row("projId", projId, "userId", "9602", "name", "马超",
                "mobile", "13900000603", "position", "安全员", "userType", "2", "joinStatus", "1"));
        store.insert("projMembers", Store.row("projId", projId, "userId", "9603", "name", "严班长",
                "mobile", "13900000604", "userType", "9", "joinStatus", "3"));
        SesSharedReferences.setPid(context, (Integer) projId);

        ProjectManagerActivity screen = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        TextView members = screen.findViewById(R.id.member_num);
        waitFor(() -> members.getText().toString().startsWith("项目组成员("));
        assertEquals("项目组成员(3)", members.getText().toString());
        assertEquals("班组长(1)", ((TextView) screen.findViewById(R.id.shift_num)).getText().toString());

        // The applicant (third, after the administrator) opens the approval screen.
        GridView grid = screen.findViewById(R.id.allContactsGridView);
        grid.performItemClick(null, 2, 2);
        Intent toExamine = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamineJoinActivity.class.getName(), toExamine.getComponent().getClassName());
        assertEquals("马超", ((ProjectMemberInfo) toExamine.getSerializableExtra("info")).getName());

        // The cell after "add" removes members.
        grid.performItemClick(null, 4, 4);
        Intent toDelete = shadowOf(screen).getNextStartedActivity();
        assertEquals(DelContactsActivity.class.getName(), toDelete.getComponent().getClassName());
        DelContactsActivity delete = Robolectric.buildActivity(DelContactsActivity.class, toDelete).setup().get();
        ListView people = delete.findViewById(R.id.contact);
        int row = -1;
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            if ("曹立".equals(((ProjectMemberInfo) people.getAdapter().getItem(i)).getName())) {
                row = i;
            }
        }
        people.getAdapter().getView(row, null, people).findViewById(R.id.layout_check).performClick();
        delete.findViewById(R.id.add_sure).performClick();
        waitFor(delete::isFinishing);
        assertNull(store.find("projMembers", "id", mason.get("id")));
        assertNotNull(store.first("projMembers", m -> "9602".equals(m.get("userId"))));
    }
}
