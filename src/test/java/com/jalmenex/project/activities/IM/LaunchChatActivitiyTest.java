package com.jalmenex.project.activities.IM;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.tap;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.ImService;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.jalmenex.project.R;
import com.jalmenex.backend.Store;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.workcycle.ChangeProProjectActivity;
import com.jalmenex.project.activities.workcycle.CreatProjectActivity;
import com.jalmenex.project.activities.workcycle.CreatProjectTwoActivity;
import com.jalmenex.project.activities.workcycle.ExamineJoinActivity;
import com.jalmenex.project.activities.workcycle.NewAddGroupLeaderActivity;
import com.jalmenex.project.activities.workcycle.ProjectManagerActivity;
import com.jalmenex.project.activities.workcycle.SelectContactsActivity;
import com.jalmenex.project.activities.workplatform.labour.CreatProjectOldActivity;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.activities.workplatform.JobTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** 发起聊天: the project group's members listed by pinyin; one chosen opens a single chat, two a new group chat. */
@RunWith(RobolectricTestRunner.class)
public class LaunchChatActivitiyTest {

    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    private static void member(String userName, String nickname) {
        JMessageClient.login(userName, "pwd", IGNORE);
        UserInfo me = JMessageClient.getMyInfo();
        me.setNickname(nickname);
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, me, IGNORE);
        JMessageClient.logout();
    }

    /**
     * Right after login (the bench stores the project's group), on a 360x640dp phone; 确定 is tapped as a
     * finger does: it stands under the list with 已选择n人.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void choosesMembersAndStartsChats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = JobTestSupport.projectUser("13700000071", "周经理", null);
        Object pid = manager.get("projId");
        member(pid + "_13700000072", "张伟");
        member(pid + "_13700000073", "李娜");
        member(pid + "_13700000074", "王芳");
        long group = projectGroup(pid, "13700000071", pid + "_13700000072", pid + "_13700000073", pid + "_13700000074");

        HomeActivity home = JobTestSupport.logIn(manager);
        waitFor("the project's group", () -> SesSharedReferences.getGroupId(app) == group);
        LaunchChatActivitiy activity = launchChat(home, 4);
        ListView list = activity.findViewById(R.id.contact);
        ListAdapter rows = list.getAdapter();
        // the manager himself has no nickname: his phone stands for it, under "#"
        assertEquals("李娜 王芳 张伟 13700000071 ", names(list));

        // one member: a single chat with him
        ((CheckBox) rows.getView(2, null, list).findViewById(R.id.check)).performClick();
        ShadowLooper.idleMainLooper();
        tap(activity.findViewById(R.id.add_sure));
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(pid + "_13700000072", single.getStringExtra("targetId"));

        // two members: a new group with both
        ((CheckBox) rows.getView(0, null, list).findViewById(R.id.check)).performClick();
        ShadowLooper.idleMainLooper();
        GroupInfo made = groupChatOpened(activity);
        assertTrue(made.getGroupMembers().size() >= 2);
    }

    /**
     * 创建项目 (its 项目分类 picked from the server's) makes the project's message group: 消息 names it, the
     * member added (添加成员, where the new project goes on to) and the one let in (审批成员) are listed in
     * 发起聊天, and the two picked chat.
     */
    @Test
    public void aProjectCreatedInTheAppHasItsMessageGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = JobTestSupport.logIn(JobTestSupport.projectUser("13700000081", "郑经理", null));
        waitFor("the bench on 郑经理的项目", () -> "郑经理的项目".equals(SesSharedReferences.getGroupName(app))); // no late answer of it after
        CreatProjectOldActivity create = JobTestSupport.open(CreatProjectOldActivity.class);
        ((TextView) create.findViewById(R.id.name)).setText("滨江三期");
        ((TextView) create.findViewById(R.id.project_start_time)).setText("2026-03-01");
        ((TextView) create.findViewById(R.id.project_end_time)).setText("2027-06-30");
        create.findViewById(R.id.choose_areo).performClick(); // the address picker, on 天津市天津市蓟州区
        ((TextView) create.findViewById(R.id.xx_adress)).setText("滨海路1号");
        // 项目分类 lists the server's classes, the first on the wheel
        android.widget.PopupWindow address = shadowOf(app).getLatestPopupWindow();
        create.findViewById(R.id.rl_xmfl).performClick();
        waitFor("项目分类", () -> shadowOf(app).getLatestPopupWindow() != address);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.txSure).performClick();
        assertEquals("房屋建筑", ((TextView) create.findViewById(R.id.tv_xmfl)).getText().toString());
        ((TextView) create.findViewById(R.id.tv_ysbcs)).setText("天津市");
        tap(create.findViewById(R.id.creat_ok)); // 创建, at the foot under the form
        waitFor("添加成员", () -> shadowOf(create).peekNextStartedActivity() != null);
        SelectContactsActivity contacts = JobTestSupport.follow(create, SelectContactsActivity.class);
        shadowOf(contacts).clearNextStartedActivities(); // the wait below takes the added member's start, not the screen's permission request
        JobTestSupport.typeContact(contacts, "王芳", "施工员", "13700000083");
        waitFor("the member added", () -> shadowOf(contacts).peekNextStartedActivity() != null);

        // one asked to join, let in from 审批成员
        Map<String, Object> asker = JobTestSupport.store().insert("users", Store.row("name", "张伟", "mobile", "13700000082"));
        JobTestSupport.store().insert("projMembers", Store.row("projId", SesSharedReferences.getPid(app), "userId",
                String.valueOf(asker.get("id")), "name", "张伟", "mobile", "13700000082", "userType", "2", "joinStatus", "1"));
        ProjectMemberInfo info = new ProjectMemberInfo();
        info.setUserId(String.valueOf(asker.get("id")));
        ExamineJoinActivity examine = Robolectric.buildActivity(ExamineJoinActivity.class,
                new Intent(app, ExamineJoinActivity.class).putExtra("info", info)).setup().get();
        tap(examine.findViewById(R.id.agreen));
        waitFor("examine to close", examine::isFinishing);

        LaunchChatActivitiy activity = launchChat(home, 3);
        assertEquals("滨江三期", chatsHead(home));
        ListView list = activity.findViewById(R.id.contact);
        // none has a nickname: each phone stands for it, under "#"
        assertEquals("13700000081 13700000083 13700000082 ", names(list));
        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.check)).performClick();
        ((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.check)).performClick();
        ShadowLooper.idleMainLooper();
        GroupInfo made = groupChatOpened(activity);
        assertEquals(3, made.getGroupMembers().size());
    }

    /** 消息 after 切换项目 A→B→A: signed in as the current project's account, it names that project and 发起聊天 lists its members. */
    @Test
    public void messagesFollowTheProjectSwitchedTo() throws Exception {
        Map<String, Object> manager = JobTestSupport.projectUser("13700000091", "吴经理", null);
        Object a = manager.get("projId");
        Object b = JobTestSupport.store().insert("projects", Store.row("name", "滨江二期", "status", "1")).get("id");
        JobTestSupport.store().insert("projMembers", Store.row("projId", b, "userId", String.valueOf(manager.get("id")),
                "mobile", "13700000091", "userType", "1", "joinStatus", "3"));
        member(a + "_13700000092", "张伟");
        member(b + "_13700000093", "李娜");
        long groupA = projectGroup(a, "13700000091", a + "_13700000092");
        projectGroup(b, "13700000091", b + "_13700000093");
        HomeActivity home = JobTestSupport.logIn(manager);
        waitFor("project A and its group", () -> SesSharedReferences.getPid(RuntimeEnvironment.getApplication()) == (Integer) a
                && SesSharedReferences.getGroupId(RuntimeEnvironment.getApplication()) == groupA);

        String[][] shown = {{"吴经理的项目", "张伟 13700000091 "}, {"滨江二期", "李娜 13700000091 "}, {"吴经理的项目", "张伟 13700000091 "}};
        for (int i = 0; i < shown.length; i++) {
            if (i > 0) {
                switchTo(home, shown[i][0]);
            }
            ListView list = launchChat(home, 2).findViewById(R.id.contact);
            assertEquals(shown[i][0], chatsHead(home));
            assertEquals(shown[i][1], names(list));
        }
    }

    /**
     * 添加项目 by its number makes the project's message group: after 切换项目 to it, 消息 names it, and a
     * leader added through 添加班组长 is listed in 发起聊天 with the manager.
     */
    @Test
    public void aProjectAddedByItsNumberHasItsMessageGroupWithTheLeadersAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> manager = JobTestSupport.projectUser("13700000101", "冯经理", null);
        JobTestSupport.store().insert("projRegistry", Store.row("code", "JS2026-0102", "name", "滨江四期",
                "startDate", "2026-03-01", "endDate", "2027-06-30", "managerMobile", "13700000101"));
        // he adds it by its number signed in on the enterprise side (user type "0"), which looks projects up
        SesSharedReferences.setUserId(app, String.valueOf(manager.get("id")));
        SesSharedReferences.setToken(app, "token-" + manager.get("id"));
        SesSharedReferences.setSignKey(app, "sign-" + manager.get("id"));
        SesSharedReferences.setUserType(app, "0");
        CreatProjectActivity add = JobTestSupport.open(CreatProjectActivity.class);
        ((TextView) add.findViewById(R.id.proj_number)).setText("JS2026-0102");
        ((TextView) add.findViewById(R.id.xiangmu_gs)).setText("冯氏建设");
        add.findViewById(R.id.next).performClick();
        waitFor("the registered project", () -> shadowOf(add).peekNextStartedActivity() != null);
        CreatProjectTwoActivity confirm = JobTestSupport.follow(add, CreatProjectTwoActivity.class);
        confirm.findViewById(R.id.ok).performClick();
        waitFor("the project added", confirm::isFinishing);
        SesSharedReferences.setSignKey(app, null); // so that logIn waits for the sign key it fetches, not this made-up one
        HomeActivity home = JobTestSupport.logIn(manager);
        waitFor("the bench on 冯经理的项目", () -> "冯经理的项目".equals(SesSharedReferences.getGroupName(app))); // no late answer of it after
        switchTo(home, "滨江四期");

        // 项目管理 → 添加班组长: a worker of its team
        Object pid = SesSharedReferences.getPid(app);
        Object team = JobTestSupport.store().insert("labourGroups", Store.row("projId", pid, "name", "瓦工班")).get("id");
        JobTestSupport.store().insert("labourWorkers", Store.row("projId", pid, "groupId", team, "groupName", "瓦工班",
                "name", "郑大山", "mobile", "13700000102", "status", 1, "auditStatus", "audit_success"));
        ProjectManagerActivity members = JobTestSupport.open(ProjectManagerActivity.class);
        waitFor("班组长(0)", () -> "班组长(0)".equals(JobTestSupport.text(members, R.id.shift_num)));
        ((GridView) members.findViewById(R.id.shift_contacts_gridView)).performItemClick(null, 0, 0);
        NewAddGroupLeaderActivity choose = JobTestSupport.follow(members, NewAddGroupLeaderActivity.class);
        ListView workers = ((PullToRefreshListView) choose.findViewById(R.id.pull_list)).getRefreshableView();
        waitFor("the worker", () -> JobTestSupport.rows(workers) == 1);
        workers.getAdapter().getView(workers.getHeaderViewsCount(), null, workers).findViewById(R.id.check_layout).performClick();
        choose.findViewById(R.id.add_sure).performClick();
        waitFor("choose to close", choose::isFinishing);

        ListView list = launchChat(home, 2).findViewById(R.id.contact);
        assertEquals("滨江四期", chatsHead(home));
        assertEquals("13700000101 13700000102 ", names(list));
    }

    /** A project without a message group yet: 发起聊天 stays open, listing no one. */
    @Test
    public void aProjectWithoutAGroupListsNoOne() {
        Application app = RuntimeEnvironment.getApplication();
        JMessageClient.login("5_13700000111", "pwd_13700000111", IGNORE);
        SesSharedReferences.setGroupId(app, 0L);
        LaunchChatActivitiy activity = Robolectric.buildActivity(LaunchChatActivitiy.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(!activity.isFinishing());
        assertEquals(0, ((ListView) activity.findViewById(R.id.contact)).getAdapter().getCount());
    }

    /** The project's message group as the server keeps it: named as the project, with the manager's and the members' accounts. */
    private static long projectGroup(Object pid, String managerPhone, String... members) {
        Map<String, Object> project = JobTestSupport.store().find("projects", "id", pid);
        long id = ImService.newGroup((String) project.get("name"), "项目组", null, pid + "_" + managerPhone).getGroupID();
        JMessageClient.addGroupMembers(id, Arrays.asList(members), IGNORE);
        ShadowLooper.idleMainLooper();
        project.put("groupId", id);
        return id;
    }

    /** 消息 → + → 发起聊天, once it lists that many. */
    private static LaunchChatActivitiy launchChat(HomeActivity home, int count) {
        home.findViewById(R.id.main_rb_im).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
        home.getImFragment().getView().findViewById(R.id.title_right_imageview).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.launch_chat).performClick();
        LaunchChatActivitiy activity = JobTestSupport.follow(home, LaunchChatActivitiy.class);
        ListView list = activity.findViewById(R.id.contact);
        waitFor(count + " in list", () -> list.getAdapter().getCount() == count);
        return activity;
    }

    /** The names 发起聊天 lists, in its order. */
    /** 确定 with the picked members: the chat opens on a new group, which is answered. */
    private static GroupInfo groupChatOpened(LaunchChatActivitiy activity) {
        tap(activity.findViewById(R.id.add_sure));
        Intent[] chat = new Intent[1];
        waitFor("the chat", () -> (chat[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        return (GroupInfo) cn.jpush.im.android.api.model.Conversation
                .createGroupConversation(chat[0].getLongExtra("groupId", 0)).getTargetInfo();
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText()).append(' ');
        }
        return names.toString();
    }

    /** The name of 消息's first chat, the project's group. */
    private static String chatsHead(HomeActivity home) {
        ListView chats = home.findViewById(R.id.conv_list_view);
        waitFor("a chat", () -> JobTestSupport.rows(chats) > 0);
        return JobTestSupport.rowText(chats, 0, R.id.conv_item_name);
    }

    /** The bench's 切换项目 → the project of that name. */
    private static void switchTo(HomeActivity home, String name) {
        home.findViewById(R.id.main_rb_bench).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.title_right_textview).performClick();
        ChangeProProjectActivity change = JobTestSupport.follow(home, ChangeProProjectActivity.class);
        ListView projects = ((PullToRefreshListView) change.findViewById(R.id.doing_listview)).getRefreshableView();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor("2 projects", () -> JobTestSupport.rows(projects) == 2);
        int row = name.equals(JobTestSupport.rowText(projects, 0, R.id.doing_title)) ? 0 : 1;
        projects.getAdapter().getView(row + projects.getHeaderViewsCount(), null, projects).findViewById(R.id.layout).performClick();
        assertTrue(change.isFinishing());
        // the bench's reload for it answered (its group's name), so no late answer for the one left sets that one's group back
        waitFor("the bench on " + name, () -> name.equals(SesSharedReferences.getGroupName(RuntimeEnvironment.getApplication())));
    }
}
