/*
 * Robolectric tests for the project-management screen, run against an in-process backend. Each
 * test signs a user in, inserts project, member, labour-group and worker rows into the backend's
 * store, and saves the project id in SesSharedReferences, plus a menu, role or team id where
 * needed. It then builds ProjectManagerActivity or one of the screens it starts. A grid click is
 * followed through the next started intent into the child activity, built from that intent. After
 * the child finishes, the test checks the store rows; where the parent must reload, it hands the
 * parent RESULT_OK by hand through receiveResult. The allow and managedProject helpers prepare
 * menu permissions and a managed project, and AddressBook answers contacts queries.
 */
package com.jalmenex.project.activities.workcycle;

import static com.jalmenex.project.activities.workcycle.ProjectsTestSupport.signIn;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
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
import com.jalmenex.project.activities.workplatform.JobTestSupport;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenOneInfo;
import com.jalmenex.project.bean.menuListbean.MenuChildrenTwoInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 项目管理: the project's members and group leaders, an applicant to approve, removing a member, and
 * the reporting city chosen from the server's list, which picks the participating units' editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectManagerActivityTest {

    @Test
    public void membersAreListedAndOneIsRemoved() throws Exception {
        // The rows inserted into this store are what the screens load, and the same maps are read
        // back in the assertions.
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        // The id of the returned user becomes the project's manager and the userId of the first
        // member row.
        Map<String, Object> manager = signIn("黄海", "13800000601", "0");
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0601", "name", "南湖医院",
                "status", "1", "type", "1", "manager", String.valueOf(manager.get("id"))));
        // Every later row points at this project through projId.
        Object projId = project.get("id");
        store.insert("projMembers", Store.row("projId", projId, "userId", String.valueOf(manager.get("id")),
                "name", "黄海", "mobile", "13800000601", "userType", "1", "joinStatus", "3"));
        // The member row is kept so its id can be looked up after the removal.
        Map<String, Object> mason = store.insert("projMembers", Store.row("projId", projId, "userId", "9601",
                "name", "曹立", "mobile", "13900000602", "position", "质检员", "userType", "2", "joinStatus", "3"));
        // joinStatus "1" marks the one row the screen treats as an applicant: clicking it opens
        // the approval screen, not a member card.
        store.insert("projMembers", Store.row("projId", projId, "userId", "9602", "name", "马超",
                "mobile", "13900000603", "position", "安全员", "userType", "2", "joinStatus", "1"));
        // userType "9" puts this person in the leaders grid: the counts below are three members
        // (黄海, 曹立, 马超) and one leader (严班长).
        store.insert("projMembers", Store.row("projId", projId, "userId", "9603", "name", "严班长",
                "mobile", "13900000604", "userType", "9", "joinStatus", "3"));
        // The screen loads the project whose id is stored here; the cast throws ClassCastException
        // if the store hands back a non-Integer id.
        SesSharedReferences.setPid(context, (Integer) projId);

        ProjectManagerActivity screen = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        TextView members = screen.findViewById(R.id.member_num);
        // The count label is only filled once the member load has come back, so the test polls for
        // its prefix before reading the exact text.
        waitFor("members 项目组成员(", () -> members.getText().toString().startsWith("项目组成员("));
        assertEquals("项目组成员(3)", members.getText().toString());
        assertEquals("班组长(1)", ((TextView) screen.findViewById(R.id.shift_num)).getText().toString());

        // The applicant (third, after the administrator) opens the approval screen.
        GridView grid = screen.findViewById(R.id.allContactsGridView);
        // Grid cells follow the member order: 0 黄海, 1 曹立, 2 马超, then the add cell at 3 and the
        // delete cell at 4.
        grid.performItemClick(null, 2, 2);
        // Robolectric records started activities instead of running them, so the child screen is
        // checked through the recorded intent.
        Intent toExamine = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamineJoinActivity.class.getName(), toExamine.getComponent().getClassName());
        // The approval screen receives the whole member as the serializable extra "info".
        assertEquals("马超", ((ProjectMemberInfo) toExamine.getSerializableExtra("info")).getName());

        // The cell after "add" removes members.
        grid.performItemClick(null, 4, 4);
        Intent toDelete = shadowOf(screen).getNextStartedActivity();
        assertEquals(DelContactsActivity.class.getName(), toDelete.getComponent().getClassName());
        // The delete screen is built from the recorded intent, so it gets the same extras the
        // parent put there.
        DelContactsActivity delete = Robolectric.buildActivity(DelContactsActivity.class, toDelete).setup().get();
        ListView people = delete.findViewById(R.id.contact);
        // The row is found by name rather than by position, because the list order is not assumed;
        // row stays -1 if 曹立 is missing.
        int row = -1;
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            if ("曹立".equals(((ProjectMemberInfo) people.getAdapter().getItem(i)).getName())) {
                row = i;
            }
        }
        // 确定 and the count come up with the first pick
        assertEquals(android.view.View.GONE, delete.findViewById(R.id.add_contacts).getVisibility());
        // Ticking a row through a freshly drawn view still reaches the activity's listener, which
        // is what shows the confirm bar.
        people.getAdapter().getView(row, null, people).findViewById(R.id.layout_check).performClick();
        assertEquals(android.view.View.VISIBLE, delete.findViewById(R.id.add_contacts).getVisibility());
        // Confirming sends the removal and closes the screen once it succeeds, hence the wait on
        // isFinishing.
        delete.findViewById(R.id.add_sure).performClick();
        waitFor("delete to close", delete::isFinishing);
        // Only the ticked member is gone; the applicant 9602 must still be in the store.
        assertNull(store.find("projMembers", "id", mason.get("id")));
        assertNotNull(store.first("projMembers", m -> "9602".equals(m.get("userId"))));
    }

    @Test
    public void nameAndAMemberAreEditedAndAMemberIsAddedByHand() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = signIn("罗明", "13800000611", "0");
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0611", "name", "东湖学校",
                "status", "1", "manager", String.valueOf(manager.get("id"))));
        Object projId = project.get("id");
        store.insert("projMembers", Store.row("projId", projId, "userId", String.valueOf(manager.get("id")),
                "name", "罗明", "mobile", "13800000611", "userType", "1", "joinStatus", "3"));
        Map<String, Object> clerk = store.insert("projMembers", Store.row("projId", projId, "userId", "9611",
                "name", "钱进", "mobile", "13900000612", "position", "资料员", "userType", "2", "joinStatus", "3"));
        SesSharedReferences.setPid(context, (Integer) projId);
        // The edit permission for project management is stored as a menu entry before the screen
        // is built.
        allow(context, R.string.project_manage, R.string.project_manage_edit);

        ProjectManagerActivity screen = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.project_name);
        // Waiting on the name shows the project detail load has returned before the name row is
        // clicked.
        waitFor("name 东湖学校", () -> "东湖学校".equals(name.getText().toString()));

        // 项目名称
        screen.findViewById(R.id.layout_project_name).performClick();
        Intent toName = shadowOf(screen).getNextStartedActivity();
        // The rename screen is prefilled from the intent with the current name.
        ModifyProjectNameActivity rename = Robolectric.buildActivity(ModifyProjectNameActivity.class, toName).setup().get();
        assertEquals("东湖学校", ((TextView) rename.findViewById(R.id.name)).getText().toString());
        ((TextView) rename.findViewById(R.id.name)).setText("东湖实验学校");
        // The title's right-hand text is the save action; it writes the new name and closes the
        // screen.
        rename.findViewById(R.id.title_right_textview).performClick();
        waitFor("rename to close", rename::isFinishing);
        // The map returned by insert is expected to be the stored row itself, so the store's
        // update shows here.
        assertEquals("东湖实验学校", project.get("name"));
        // The child is not wired back to the parent, so the test delivers RESULT_OK itself; that
        // result is what makes the parent reload the name.
        shadowOf(screen).receiveResult(toName, android.app.Activity.RESULT_OK, null);
        waitFor("name 东湖实验学校", () -> "东湖实验学校".equals(name.getText().toString()));
        assertEquals("东湖实验学校", name.getText().toString());

        // a member's card: 修改
        GridView grid = screen.findViewById(R.id.allContactsGridView);
        // With only two members, cell 1 is the clerk 钱进, and cell 2 is the add cell used further
        // down.
        grid.performItemClick(null, 1, 1);
        // Clicking a member opens a card dialog; its iBtCancel button is the one that starts the
        // member edit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.iBtCancel).performClick();
        Intent toMember = shadowOf(screen).getNextStartedActivity();
        ModifyMemberInfoActivity member = Robolectric.buildActivity(ModifyMemberInfoActivity.class, toMember).setup().get();
        // The edit screen is filled from the member passed in the intent, with the phone shown as
        // stored.
        assertEquals("13900000612", ((TextView) member.findViewById(R.id.user_phone)).getText().toString());
        ((TextView) member.findViewById(R.id.user_position)).setText("技术负责人");
        member.findViewById(R.id.sure).performClick();
        waitFor("member to close", member::isFinishing);
        // Only the position changes; the name stays, so the save sends the unchanged fields back
        // as they were.
        assertEquals("技术负责人", clerk.get("position"));
        assertEquals("钱进", clerk.get("name"));

        // the "add" cell: a member typed in by hand
        grid.performItemClick(null, 2, 2);
        AddContactsActivity add = Robolectric.buildActivity(AddContactsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The shared helper fills in name, position and mobile and confirms, after which the add
        // screen closes.
        JobTestSupport.typeContact(add, "孙悦", "施工员", "13900000613");
        waitFor("add to close", add::isFinishing);
        Map<String, Object> added = store.first("projMembers", m -> "13900000613".equals(m.get("mobile")));
        assertEquals("孙悦", added.get("name"));
        assertEquals("施工员", added.get("position"));
        // Both sides go through String.valueOf because the store's projId type is not assumed to
        // match the saved row's.
        assertEquals(String.valueOf(projId), String.valueOf(added.get("projId")));
    }

    /** The bench's menu (as it stores it) with these work-platform modules, each with one permission. */
    private static void allow(Context context, int... moduleAndPermission) throws Exception {
        // Permissions come in pairs of string ids, module then permission. The loop stops when
        // fewer than two remain, so an odd trailing id is ignored: the four ids given in the city
        // test make two entries.
        List<MenuChildrenOneInfo> entries = new ArrayList<>();
        for (int i = 0; i + 1 < moduleAndPermission.length; i += 2) {
            MenuChildrenTwoInfo permission = new MenuChildrenTwoInfo();
            // Entries are matched by their English name, which is why each resource id is resolved
            // through context.getString.
            permission.setEnName(context.getString(moduleAndPermission[i + 1]));
            MenuChildrenOneInfo entry = new MenuChildrenOneInfo();
            entry.setEnName(context.getString(moduleAndPermission[i]));
            entry.setChildren(Collections.singletonList(permission));
            entries.add(entry);
        }
        // All the entries hang under a single top-level work-platform menu, serialized and stored
        // as the menu list is.
        MenuListInfo bench = new MenuListInfo();
        bench.setEnName(context.getString(R.string.work_platform));
        bench.setChildren(entries);
        SesSharedReferences.setMenuList(context, Utils.serialize(Collections.singletonList(bench)));
    }

    @Test
    public void theReportingCityIsChosenFromTheServersListAndPicksTheUnitEditor() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = signIn("蒋毅", "13800000641", "0");
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0641", "name", "光谷二路",
                "status", "1", "manager", String.valueOf(manager.get("id"))));
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", String.valueOf(manager.get("id")),
                "name", "蒋毅", "mobile", "13800000641", "userType", "1", "joinStatus", "3"));
        SesSharedReferences.setPid(context, (Integer) project.get("id"));
        // Besides project editing, the unit-builder add permission is granted, which the
        // contractors list checks at the end of this test.
        allow(context, R.string.project_manage, R.string.project_manage_edit, R.string.org_unit_builder, R.string.unit_builder_add);

        ProjectManagerActivity screen = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        TextView city = screen.findViewById(R.id.tv_city);
        // The city label is only checked after the project name shows, so the load that sets it
        // has returned.
        JobTestSupport.waitFor("the project", () -> "光谷二路".equals(((TextView) screen.findViewById(R.id.project_name)).getText().toString()));
        // A project with no reporting city shows 暂无.
        assertEquals("暂无", city.getText().toString());
        screen.findViewById(R.id.rl_ysbcs).performClick();
        // The picker opens only after the server's list of reporting cities arrives, so the test
        // waits for the popup rather than reading it at once.
        JobTestSupport.waitFor("the reporting cities", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView provinces = picker.getContentView().findViewById(R.id.wheelKindsOneProject);
        // The search does not stop at a match, so the last 湖北省 found is the one selected; only the
        // province wheel is moved.
        for (int i = 0; i < provinces.getViewAdapter().getItemsCount(); i++) {
            if ("湖北省".contentEquals(provinces.getViewAdapter().getItemText(i))) {
                provinces.setCurrentItem(i);
            }
        }
        picker.getContentView().findViewById(R.id.txSure).performClick();
        // After saving, the label joins province and city, 湖北省 plus 武汉市, whatever the city wheel
        // held when 确定 was pressed.
        JobTestSupport.waitFor("the city saved", () -> "湖北省武汉市".equals(city.getText().toString()));
        Map<String, Object> wuhan = store.first("reportCities", c -> "武汉市".equals(c.get("city")));
        // The project stores the reporting city's id as a string, so the store's id is compared in
        // its string form.
        assertEquals(String.valueOf(wuhan.get("id")), project.get("zjjReportCityId"));

        com.jalmenex.project.activities.workplatform.appcenter.ContractorsListActivity units =
                Robolectric.buildActivity(com.jalmenex.project.activities.workplatform.appcenter.ContractorsListActivity.class).setup().get();
        // With 武汉市 saved as the reporting city, the add button of the contractors list must open
        // the Wuhan editor for participating units.
        units.findViewById(R.id.title_right_textview).performClick();
        assertEquals(com.jalmenex.project.activities.workplatform.appcenter.WuHanAddContractorsActivity.class.getName(),
                shadowOf(units).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoWorkersAreMadeTheLeadersOfTheirGroup() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = signIn("魏东", "13800000621", "0");
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0621", "name", "北郊污水厂",
                "status", "1", "manager", String.valueOf(manager.get("id"))));
        Object projId = project.get("id");
        store.insert("projMembers", Store.row("projId", projId, "userId", String.valueOf(manager.get("id")),
                "name", "魏东", "mobile", "13800000621", "userType", "1", "joinStatus", "3"));
        // Workers belong to a labour group through groupId, and it is this group's id that the new
        // leaders must carry.
        Map<String, Object> masons = store.insert("labourGroups", Store.row("projId", projId, "name", "瓦工班"));
        for (String[] w : new String[][]{{"郑大山", "13900000622"}, {"冯小川", "13900000623"}}) {
            // Both workers have status 1 and auditStatus audit_success, the state the leader
            // picker is expected to list.
            store.insert("labourWorkers", Store.row("projId", projId, "groupId", masons.get("id"), "groupName", "瓦工班",
                    "name", w[0], "mobile", w[1], "status", 1, "auditStatus", "audit_success"));
        }
        SesSharedReferences.setPid(context, (Integer) projId);

        ProjectManagerActivity screen = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        TextView leaders = screen.findViewById(R.id.shift_num);
        waitFor("leaders 班组长(", () -> leaders.getText().toString().startsWith("班组长("));
        // With no leaders yet, the leaders grid holds only its add cell, at position 0.
        assertEquals("班组长(0)", leaders.getText().toString());
        // the leaders' "add" cell opens the workers to choose from; both of 瓦工班 are picked
        GridView grid = screen.findViewById(R.id.shift_contacts_gridView);
        grid.performItemClick(null, 0, 0);
        Intent toWorkers = shadowOf(screen).getNextStartedActivity();
        NewAddGroupLeaderActivity choose = Robolectric.buildActivity(NewAddGroupLeaderActivity.class, toWorkers).setup().get();
        // The picker list sits inside a pull-to-refresh wrapper; its inner ListView may carry
        // header rows.
        ListView workers = ((com.jalmenex.project.pullrefresh.PullToRefreshListView) choose.findViewById(R.id.pull_list)).getRefreshableView();
        waitFor("2 workers", () -> JobTestSupport.rows(workers) == 2);
        assertEquals("郑大山", JobTestSupport.rowText(workers, 0, R.id.people_name));
        for (int i = 0; i < 2; i++) {
            // Adapter positions count the header rows, so each worker's row is at the header count
            // plus its index.
            workers.getAdapter().getView(workers.getHeaderViewsCount() + i, null, workers).findViewById(R.id.check_layout).performClick();
        }
        choose.findViewById(R.id.add_sure).performClick();
        waitFor("choose to close", choose::isFinishing);
        for (String mobile : new String[]{"13900000622", "13900000623"}) {
            Map<String, Object> leader = store.first("projMembers", m -> mobile.equals(m.get("mobile")));
            // A chosen worker is saved as a project member with userType "9", the value the
            // leaders grid counts, tied to his group by workerGroupId.
            assertEquals("9", leader.get("userType"));
            assertEquals(String.valueOf(masons.get("id")), leader.get("workerGroupId"));
        }

        // The parent only reloads its counts when it gets a result, which the test delivers by
        // hand.
        shadowOf(screen).receiveResult(toWorkers, android.app.Activity.RESULT_OK, null);
        waitFor("leaders 班组长(2)", () -> "班组长(2)".equals(leaders.getText().toString()));
        assertEquals("班组长(2)", leaders.getText().toString());
    }

    @Test
    public void aManagerFindsWorkersByNameAmongAllTeams() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        // The helper signs the manager in, creates the project and makes him its member.
        Object projId = managedProject(store, "潘越", "13800000661", "JS2026-0661", "江滩公园");
        // Each pair is a team name and one worker, so two teams end up with one worker each.
        for (String[] w : new String[][]{{"木工班", "石磊"}, {"钢筋班", "温强"}}) {
            Object team = store.insert("labourGroups", Store.row("projId", projId, "name", w[0])).get("id");
            store.insert("labourWorkers", Store.row("projId", projId, "groupId", team, "groupName", w[0],
                    "name", w[1], "status", 1, "auditStatus", "audit_success"));
        }
        SesSharedReferences.setPid(context, (Integer) projId);
        // the bench stores the team a manager leads as "0": he leads none
        SesSharedReferences.setWorkGroupId(context, "0");

        ProjectManagerActivity screen = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        waitFor("leaders 班组长(0)", () -> "班组长(0)".equals(((TextView) screen.findViewById(R.id.shift_num)).getText().toString()));
        ((GridView) screen.findViewById(R.id.shift_contacts_gridView)).performItemClick(null, 0, 0);
        // The helper follows the intent the grid click started and builds that screen.
        NewAddGroupLeaderActivity choose = JobTestSupport.follow(screen, NewAddGroupLeaderActivity.class);
        ListView workers = ((com.jalmenex.project.pullrefresh.PullToRefreshListView) choose.findViewById(R.id.pull_list)).getRefreshableView();
        waitFor("2 workers", () -> JobTestSupport.rows(workers) == 2);
        ((TextView) choose.findViewById(R.id.filter_edit)).setText("温");
        waitFor("1 worker", () -> JobTestSupport.rows(workers) == 1);
        assertEquals("温强", JobTestSupport.rowText(workers, 0, R.id.people_name));
    }

    @Test
    public void aTeamLeaderIsOfferedOnlyHisTeamsWorkers() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Object projId = managedProject(store, "龚平", "13800000671", "JS2026-0671", "沌口厂房");
        Object masons = null;
        for (String[] w : new String[][]{{"瓦工班", "严石"}, {"钢筋班", "卢铁"}}) {
            Object team = store.insert("labourGroups", Store.row("projId", projId, "name", w[0])).get("id");
            store.insert("labourWorkers", Store.row("projId", projId, "groupId", team, "groupName", w[0],
                    "name", w[1], "status", 1, "auditStatus", "audit_success"));
            // Only the first team's id is kept, so masons ends up as 瓦工班.
            masons = masons == null ? team : masons;
        }
        SesSharedReferences.setPid(context, (Integer) projId);
        // he leads 瓦工班
        SesSharedReferences.setUserRoleId(context, "9");
        SesSharedReferences.setWorkGroupId(context, String.valueOf(masons));

        // Built without an intent, the picker relies only on the stored role and team id.
        NewAddGroupLeaderActivity choose = Robolectric.buildActivity(NewAddGroupLeaderActivity.class).setup().get();
        ListView workers = ((com.jalmenex.project.pullrefresh.PullToRefreshListView) choose.findViewById(R.id.pull_list)).getRefreshableView();
        waitFor("the workers", () -> JobTestSupport.rows(workers) > 0);
        // Only 严石 of 瓦工班 is offered; 卢铁 of 钢筋班 is left out.
        assertEquals(1, JobTestSupport.rows(workers));
        assertEquals("严石", JobTestSupport.rowText(workers, 0, R.id.people_name));
    }

    /** A worker ticked as leader keeps the tick when his row is drawn anew. */
    @Test
    public void aTickedWorkerKeepsHisTickWhenHisRowIsDrawnAgain() throws Exception {
        Store store = BackendServer.start().store;
        Object projId = managedProject(store, "董川", "13800000681", "JS2026-0681", "光谷小学");
        Object team = store.insert("labourGroups", Store.row("projId", projId, "name", "木工班")).get("id");
        store.insert("labourWorkers", Store.row("projId", projId, "groupId", team, "groupName", "木工班",
                "name", "蔡木", "status", 1, "auditStatus", "audit_success"));
        SesSharedReferences.setPid(RuntimeEnvironment.getApplication(), (Integer) projId);

        ProjectManagerActivity screen = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        waitFor("leaders 班组长(0)", () -> "班组长(0)".equals(((TextView) screen.findViewById(R.id.shift_num)).getText().toString()));
        ((GridView) screen.findViewById(R.id.shift_contacts_gridView)).performItemClick(null, 0, 0);
        NewAddGroupLeaderActivity choose = JobTestSupport.follow(screen, NewAddGroupLeaderActivity.class);
        ListView workers = ((com.jalmenex.project.pullrefresh.PullToRefreshListView) choose.findViewById(R.id.pull_list)).getRefreshableView();
        waitFor("the worker", () -> JobTestSupport.rows(workers) == 1);
        int row = workers.getHeaderViewsCount();
        // Each getView call with a null convertView draws a new row, so the tick has to be kept
        // outside the view.
        workers.getAdapter().getView(row, null, workers).findViewById(R.id.check_layout).performClick();
        // A second, fresh drawing of the same row must still show the tick mark.
        assertEquals(android.view.View.VISIBLE, workers.getAdapter().getView(row, null, workers).findViewById(R.id.choose).getVisibility());
    }

    @Test
    public void aTeamLeaderIsRemovedFromTheLeadersGrid() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Object projId = managedProject(store, "邵峰", "13800000651", "JS2026-0651", "汉阳大桥");
        Map<String, Object> mason = store.insert("projMembers", Store.row("projId", projId, "name", "孔瓦工",
                "mobile", "13900000652", "position", "班组长", "userType", "9", "joinStatus", "3", "workerGroupId", "71"));
        store.insert("projMembers", Store.row("projId", projId, "name", "韩木工", "mobile", "13900000653",
                "position", "班组长", "userType", "9", "joinStatus", "3", "workerGroupId", "72"));
        SesSharedReferences.setPid(context, (Integer) projId);
        allow(context, R.string.project_manage, R.string.project_manage_edit);

        ProjectManagerActivity screen = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        TextView leaders = screen.findViewById(R.id.shift_num);
        waitFor("leaders 班组长(2)", () -> "班组长(2)".equals(leaders.getText().toString()));
        // the leaders, then "add", then "delete"
        GridView grid = screen.findViewById(R.id.shift_contacts_gridView);
        // Cells 0 and 1 are the two leaders, 2 is add and 3 is delete.
        grid.performItemClick(null, 3, 3);
        Intent toDelete = shadowOf(screen).getNextStartedActivity();
        DelContactsActivity delete = Robolectric.buildActivity(DelContactsActivity.class, toDelete).setup().get();
        // The delete screen shared with members shows a leaders' title when opened from this grid.
        assertEquals("删除班组长", ((TextView) delete.findViewById(R.id.title_middle_textview)).getText().toString());
        ListView people = delete.findViewById(R.id.contact);
        // The two leaders may come in either order, so the row is picked by the name in row 0.
        int row = "孔瓦工".equals(((ProjectMemberInfo) people.getAdapter().getItem(0)).getName()) ? 0 : 1;
        people.getAdapter().getView(row, null, people).findViewById(R.id.layout_check).performClick();
        delete.findViewById(R.id.add_sure).performClick();
        waitFor("delete to close", delete::isFinishing);
        assertNull(store.find("projMembers", "id", mason.get("id")));

        // The result makes the parent reload the leaders, leaving one count and 韩木工 in the first
        // cell.
        shadowOf(screen).receiveResult(toDelete, android.app.Activity.RESULT_OK, null);
        waitFor("leaders 班组长(1)", () -> "班组长(1)".equals(leaders.getText().toString()));
        assertEquals("韩木工", ((ProjectMemberInfo) grid.getAdapter().getItem(0)).getName());
    }

    /** The phone's address book: a name and a number per row, as the contacts provider answers. */
    public static class AddressBook extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the ones the query asks for, and each row fills the first
            // three in order; a projection of any other length makes addRow throw.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            // Spaces aside this number has eleven digits (13900000631), so it is the one contact
            // offered and the mobile that gets stored.
            rows.addRow(new Object[]{"1", "139 0000 0631", "丁一"});
            // Without spaces this is "+8613900000632", a plus sign and thirteen digits, so it is
            // left off the list.
            rows.addRow(new Object[]{"2", "+86 13900000632", "陈二"});
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** On a 360x640dp phone: 确定 comes up under the contacts with the pick, where a finger reaches it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPhoneContactIsChosenAndAdded() throws Exception {
        Store store = BackendServer.start().store;
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = signIn("龚平", "13800000631", "0");
        Map<String, Object> project = store.insert("projects", Store.row("code", "JS2026-0631", "name", "西站广场",
                "status", "1", "manager", String.valueOf(manager.get("id"))));
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", String.valueOf(manager.get("id")),
                "name", "龚平", "mobile", "13800000631", "userType", "1", "joinStatus", "3"));
        SesSharedReferences.setPid(context, (Integer) project.get("id"));
        // Registering under the contacts authority sends the activity's contact queries to
        // AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, android.provider.ContactsContract.AUTHORITY);
        // Permissions are granted before the screen starts, so the contacts load at once without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS);

        ProjectManagerActivity screen = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        TextView members = screen.findViewById(R.id.member_num);
        waitFor("members 项目组成员(1)", () -> "项目组成员(1)".equals(members.getText().toString()));
        ((GridView) screen.findViewById(R.id.allContactsGridView)).performItemClick(null, 1, 1);
        AddContactsActivity add = Robolectric.buildActivity(AddContactsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView contacts = add.findViewById(R.id.contact);
        // only numbers of eleven digits (spaces aside) are offered
        waitFor("1 contact", () -> contacts.getAdapter().getCount() == 1);
        assertEquals(1, contacts.getAdapter().getCount());
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.layout_check).performClick();
        // Running the main looper lets any posted work from the tick finish before the button is
        // tapped.
        ShadowLooper.idleMainLooper();
        JobTestSupport.tap(add.findViewById(R.id.add_sure));
        waitFor("add to close", add::isFinishing);
        // The mobile was stored with its spaces removed, which is why the lookup uses the plain
        // eleven digits.
        Map<String, Object> added = store.first("projMembers", m -> "13900000631".equals(m.get("mobile")));
        assertEquals("丁一", added.get("name"));

        // asked for only now, both permissions granted in the dialog: the contact is listed once
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS);
        AddContactsActivity again = Robolectric.buildActivity(AddContactsActivity.class, new Intent(context,
                AddContactsActivity.class).putExtra("check", new ArrayList<ProjectMemberInfo>())).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS);
        // Granting then calling the callback by hand acts as the user accepting the dialog; 0 in
        // each slot is PackageManager.PERMISSION_GRANTED.
        again.onRequestPermissionsResult(200, again.PERMISSIONS, new int[]{0, 0});
        ListView listed = again.findViewById(R.id.contact);
        waitFor("the contacts", () -> listed.getAdapter().getCount() > 0);
        // The pause and the looper run give any second load time to land; if the contacts were
        // loaded twice and appended, the count would become 2.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, listed.getAdapter().getCount());
    }

    /** Signs in a manager and adds the project he manages, with him its member; returns the project's id. */
    private static Object managedProject(Store store, String name, String mobile, String code, String projName) {
        // signIn returns the new user's row, and its id is used as a string for the project's
        // manager and the member's userId.
        String uid = String.valueOf(signIn(name, mobile, "0").get("id"));
        Object projId = store.insert("projects", Store.row("code", code, "name", projName, "status", "1", "manager", uid)).get("id");
        // The manager is also stored as the project's only member, with the same userType and
        // joinStatus the other tests use for him.
        store.insert("projMembers", Store.row("projId", projId, "userId", uid,
                "name", name, "mobile", mobile, "userType", "1", "joinStatus", "3"));
        return projId;
    }
}
