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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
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
        // the project's group, made by its manager
        JMessageClient.login(pid + "_13700000071", "pwd_13700000071", IGNORE);
        long[] group = new long[1];
        JMessageClient.createGroup("滨江一期", "项目组", new CreateGroupCallback() {
            @Override
            public void gotResult(int code, String msg, long groupId) {
                group[0] = groupId;
            }
        });
        ShadowLooper.idleMainLooper();
        JMessageClient.addGroupMembers(group[0], Arrays.asList(pid + "_13700000072", pid + "_13700000073", pid + "_13700000074"), IGNORE);
        ShadowLooper.idleMainLooper();
        JMessageClient.logout();
        JobTestSupport.store().find("projects", "id", pid).put("groupId", group[0]);

        HomeActivity home = JobTestSupport.logIn(manager);
        waitFor("the project's group", () -> SesSharedReferences.getGroupId(app) == group[0]);
        home.findViewById(R.id.main_rb_im).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
        home.getImFragment().getView().findViewById(R.id.title_right_imageview).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.launch_chat).performClick();
        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchChatActivitiy.class.getName(), launch.getComponent().getClassName());

        LaunchChatActivitiy activity = Robolectric.buildActivity(LaunchChatActivitiy.class, launch).setup().get();
        ListView list = activity.findViewById(R.id.contact);
        waitFor("4 in list", () -> list.getAdapter().getCount() == 4);
        ListAdapter rows = list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            names.append(((TextView) rows.getView(i, null, list).findViewById(R.id.title)).getText()).append(' ');
        }
        // the manager himself has no nickname: his phone stands for it, under "#"
        assertEquals("李娜 王芳 张伟 13700000071 ", names.toString());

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
        tap(activity.findViewById(R.id.add_sure));
        Intent[] chat = new Intent[1];
        waitFor("the next screen", () -> (chat[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        GroupInfo made = (GroupInfo) cn.jpush.im.android.api.model.Conversation
                .createGroupConversation(chat[0].getLongExtra("groupId", 0)).getTargetInfo();
        assertTrue(made.getGroupMembers().size() >= 2);
    }
}
