/*
 * Four tests on CreateGroupChatActivity: creating a group, choosing after a search, and adding and
 * removing members. The activity is reached three ways: from the message tab's popup item 2, from
 * GroupMemberListActivity's tiles through follow and returnResult, or built directly with
 * delete-mode extras. JMessage login and logout calls switch the current user, so the order of
 * these calls decides who creates, owns and sees each group. The main looper is idled after each
 * call whose callback the next step needs.
 */
package com.valnelin.labor.ui.activity.messageActivity.createGroupChat;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.follow;
import static com.jalmenex.project.activities.workplatform.JobTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.PopupMenu;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.valnelin.labor.R;
import com.valnelin.labor.dialog.CommonDialog;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.MainActivityTest;
import com.valnelin.labor.ui.activity.messageActivity.IM.activity.ChatActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.activity.GroupMemberListActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.database.FriendEntry;
import com.valnelin.labor.ui.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** 发起群聊 from the message tab's menu: the worker picks two friends; a group of the three is made and its chat opens. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupChatActivityTest {

    /**
     * Callback that discards its result.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    private static void befriend(String me, String password, String friend) {
        JMessageClient.login(friend, "pwd", IGNORE);
        ContactManager.sendInvitationRequest(me, "", "", IGNORE);
        JMessageClient.logout();
        JMessageClient.login(me, password, IGNORE);
        ContactManager.acceptInvitation(friend, "", IGNORE);
        ShadowLooper.idleMainLooper();
        JMessageClient.logout();
    }

    @Test
    public void picksFriendsAndMakesTheirGroup() {
        // the main screen signs the worker in to the message service as labor_cs_<id>
        Object id = MainActivityTest.signIn("13600000001", "周一").get("id");
        String me = "labor_cs_" + id;
        String zhang = "ws_13600000002";
        String li = "ws_13600000003";
        // Signs in and out once before befriend, whose invitations name this account.
        JMessageClient.login(me, "pwd_" + id, IGNORE);
        JMessageClient.logout();
        befriend(me, "pwd_" + id, zhang);
        befriend(me, "pwd_" + id, li);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_message).performClick();
        ShadowLooper.idleMainLooper();
        // The fragment is found by its tag, the class name.
        MessageFragment messages = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        messages.requireView().findViewById(R.id.img_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2)); // 发起群聊

        Intent create = shadowOf(main).getNextStartedActivity();
        CreateGroupChatActivity activity = Robolectric.buildActivity(CreateGroupChatActivity.class, create).setup().get();
        ShadowLooper.idleMainLooper();
        // The activity's list field is read directly.
        ListView friends = activity.mListView;
        assertEquals(2, friends.getAdapter().getCount());
        shadowOf(friends).performItemClick(0);
        shadowOf(friends).performItemClick(1);
        activity.findViewById(R.id.tv_save).performClick();
        // Idled twice so that work posted during the first pass also runs before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Three members: the creator plus the two friends picked.
        assertEquals(3, chat.getIntExtra("membersCount", 0));
        // The group is reached through the groupId extra, and the conversation's target is cast to
        // GroupInfo.
        GroupInfo group = (GroupInfo) JMessageClient.getGroupConversation(chat.getLongExtra("groupId", 0)).getTargetInfo();
        assertEquals(3, group.getGroupMembers().size());
        // The creator owns the group.
        assertEquals(me, group.getGroupOwner());
        assertTrue(group.memberNames().contains(zhang) && group.memberNames().contains(li));
        // The picker finishes once the chat has started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFriendPickedBeforeASearchDoesNotNameTheGroup() {
        Object id = MainActivityTest.signIn("13600000061", "郑六").get("id");
        String me = "labor_cs_" + id;
        String zhang = "ws_13600000062";
        JMessageClient.login(me, "pwd_" + id, IGNORE);
        JMessageClient.logout();
        befriend(me, "pwd_" + id, zhang);
        // Both of these user names contain "0007" (…00000073 and …00000074), while the first
        // friend's name does not.
        befriend(me, "pwd_" + id, "ws_13600000073");
        befriend(me, "pwd_" + id, "ws_13600000074");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.l_message).performClick();
        ShadowLooper.idleMainLooper();
        MessageFragment messages = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        messages.requireView().findViewById(R.id.img_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2)); // 发起群聊
        CreateGroupChatActivity activity = Robolectric.buildActivity(CreateGroupChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ListView friends = activity.mListView;
        // Picks the first friend by user name, wherever that friend's row lands in the list.
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            if (zhang.equals(((FriendEntry) friends.getAdapter().getItem(i)).username)) {
                shadowOf(friends).performItemClick(i);
            }
        }

        // a search drops that pick; the two found are picked instead
        ((EditText) activity.findViewById(R.id.et_input)).setText("0007");
        // "0007" matches only the two friends added last, so the list drops to 2 and the earlier
        // pick is no longer shown.
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(2, friends.getAdapter().getCount());
        // The display name of the first row found is kept to check the group name later.
        String first = ((FriendEntry) friends.getAdapter().getItem(0)).displayName;
        shadowOf(friends).performItemClick(0);
        shadowOf(friends).performItemClick(1);
        activity.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        GroupInfo group = (GroupInfo) JMessageClient.getGroupConversation(chat.getLongExtra("groupId", 0)).getTargetInfo();
        // The name is my display name, a comma, the first pick's name and "...", so for me A and
        // pick B it is "A,B..."; the friend picked before the search does not appear.
        assertEquals(JMessageClient.getMyInfo().getDisplayName() + "," + first + "...", group.getGroupName());
    }

    /** 群成员 from the group chat's title bar: its owner adds a friend and removes a member there; a member has no remove tile. */
    @Test
    public void ownerAddsAndRemovesMembersFromTheGroupChat() {
        Object id = MainActivityTest.signIn("13600000031", "吴一").get("id");
        String me = "labor_cs_" + id;
        String zhang = "ws_13600000032";
        String wang = "ws_13600000033";
        JMessageClient.login(me, "pwd_" + id, IGNORE);
        JMessageClient.logout();
        befriend(me, "pwd_" + id, zhang);
        befriend(me, "pwd_" + id, wang);
        Robolectric.buildActivity(MainActivity.class).setup(); // signs the worker in to the message service
        ShadowLooper.idleMainLooper();
        final long[] group = {0};
        // The group is created while MainActivity's sign-in is current, which makes that worker
        // the owner.
        JMessageClient.createGroup("钢筋班组", "", new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long groupId) {
                group[0] = groupId;
            }
        });
        ShadowLooper.idleMainLooper();
        // Only the first friend is added, so the second is left to add through the screen.
        JMessageClient.addGroupMembers(group[0], java.util.Collections.singletonList(zhang), IGNORE);
        ShadowLooper.idleMainLooper();
        // Creates the local conversation so the ChatActivity built by members() can open the group
        // by its id.
        Conversation.createGroupConversation(group[0]);

        GroupMemberListActivity members = members(group[0]);
        GridView grid = members.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount()); // 吴一, 张, the add and remove tiles
        // Position 2 is the add tile, since the two members come first.
        shadowOf(grid).performItemClick(2); // add
        CreateGroupChatActivity add = follow(members, CreateGroupChatActivity.class);
        ShadowLooper.idleMainLooper();
        shadowOf(add.mListView).performItemClick(1); // 王 (张 is in the group)
        add.findViewById(R.id.labor_title_right_text).performClick(); // 完成
        // Passes the picker's result back to the member list, which then shows the new member.
        returnResult(add, members);
        ShadowLooper.idleMainLooper();
        // Five items: three members and the two tiles; the new member comes third, at index 2.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(wang, ((UserInfo) grid.getAdapter().getItem(2)).getUserName());

        // With three members, index 3 is the add tile and 4 is the remove tile.
        shadowOf(grid).performItemClick(4); // remove
        CreateGroupChatActivity remove = follow(members, CreateGroupChatActivity.class);
        // The owner is not offered for removal, so row 0 is the first friend.
        shadowOf(remove.mListView).performItemClick(0); // 张
        remove.findViewById(R.id.labor_title_right_text).performClick(); // 完成
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        ShadowLooper.idleMainLooper();
        returnResult(remove, members);
        // Four items: the owner, the remaining friend and the two tiles, so that friend moves up
        // to index 1.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(wang, ((UserInfo) grid.getAdapter().getItem(1)).getUserName());

        JMessageClient.logout();
        JMessageClient.login(wang, "pwd", IGNORE);
        ShadowLooper.idleMainLooper();
        // Seen by a member who does not own the group: two members and the add tile, with no
        // remove tile.
        assertEquals(3, ((GridView) members(group[0]).findViewById(R.id.gridview)).getAdapter().getCount()); // no remove tile
    }

    /** The group's chat, and its 群成员 opened from the title bar. */
    private static GroupMemberListActivity members(long groupId) {
        // The chat is built from an intent that carries only the groupId extra.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("groupId", groupId)).setup().get();
        chat.findViewById(R.id.labor_title_right_text).performClick(); // 群成员
        return follow(chat, GroupMemberListActivity.class);
    }

    /** 删除成员, as the group's member list opens it for its owner: the others listed, one picked and removed. */
    @Test
    public void ownerRemovesAMember() {
        // Each future member signs in and out once before being added by user name.
        JMessageClient.login("ws_13600000022", "pwd", IGNORE);
        JMessageClient.logout();
        JMessageClient.login("ws_13600000023", "pwd", IGNORE);
        JMessageClient.logout();
        // This account stays signed in, so it creates and owns the group.
        JMessageClient.login("ws_13600000021", "pwd", IGNORE);
        final long[] id = {0};
        JMessageClient.createGroup("钢筋班组", "", new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long groupId) {
                id[0] = groupId;
            }
        });
        ShadowLooper.idleMainLooper();
        JMessageClient.addGroupMembers(id[0], java.util.Arrays.asList("ws_13600000022", "ws_13600000023"), IGNORE);
        ShadowLooper.idleMainLooper();
        Conversation.createGroupConversation(id[0]);

        // deleteMode, groupId and ChatDetailActivity are passed as extras to open the picker
        // straight into delete mode for this group.
        CreateGroupChatActivity activity = Robolectric.buildActivity(CreateGroupChatActivity.class, new Intent()
                .putExtra("deleteMode", true).putExtra("groupId", id[0]).putExtra("ChatDetailActivity", 1)).setup().get();
        ListView members = activity.mListView;
        assertEquals(2, members.getAdapter().getCount()); // the owner is not offered
        shadowOf(members).performItemClick(0);
        activity.findViewById(R.id.labor_title_right_text).performClick(); // 完成
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        ShadowLooper.idleMainLooper();
        // A completed removal sets result code 22.
        assertEquals(22, shadowOf(activity).getResultCode());
        GroupInfo group = (GroupInfo) JMessageClient.getGroupConversation(id[0]).getTargetInfo();
        // Of the three members, the one picked is removed, leaving the owner and one other.
        assertEquals(2, group.getGroupMembers().size()); // the owner and the one not picked
        assertTrue(group.memberNames().contains("ws_13600000021"));
    }
}
