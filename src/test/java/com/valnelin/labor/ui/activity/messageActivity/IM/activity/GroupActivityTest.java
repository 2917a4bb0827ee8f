/*
 * Sets up JMessage groups as one account and views them as another, then drives GroupActivity's
 * list, its search and an item click into ChatActivity, where a message is sent. Each login and
 * logout pair switches the current user, so calls made between them act as that user and their
 * order matters. createGroup captures the new group id from its callback, and main-looper idles
 * let callbacks run before their results are read.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.api.BasicCallback;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.messageActivity.IM.widget.XhsEmoticonsKeyBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** 群聊: the worker sees the groups he was added to, finds one by name, opens its chat and writes in it. */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /**
     * Callback that discards its result, used wherever the test does not read the outcome.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    /**
     * Creates a group as the signed-in user, optionally adds one member, and returns the id; it
     * returns 0 if the create callback has not run by the first idle.
     */
    private static long createGroup(String name, String member) {
        // A one-element array lets the anonymous callback write the id back to this method.
        final long[] id = {0};
        JMessageClient.createGroup(name, "", new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, long groupId) {
                id[0] = groupId;
            }
        });
        // Idles so that id[0] holds the real group id before addGroupMembers uses it.
        ShadowLooper.idleMainLooper();
        // A null member leaves the creator as the group's only member.
        if (member != null) {
            JMessageClient.addGroupMembers(id[0], Collections.singletonList(member), IGNORE);
        }
        ShadowLooper.idleMainLooper();
        return id[0];
    }

    @Test
    public void listsTheWorkersGroupsAndOpensOne() {
        String worker = "ws_15100000001";
        String foreman = "ws_15100000009";
        // The worker signs in and out once before the foreman's groups add him by user name.
        JMessageClient.login(worker, "pwd_1", IGNORE);
        JMessageClient.logout();
        JMessageClient.login(foreman, "pwd_9", IGNORE);
        long rebar = createGroup("钢筋班组", worker);
        createGroup("木工班组", worker);
        // This group leaves the worker out, so the expected count of 2 shows that only groups he
        // belongs to are listed.
        createGroup("管理组", null);
        JMessageClient.logout();
        JMessageClient.login(worker, "pwd_1", IGNORE);
        ShadowLooper.idleMainLooper();

        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.group_list);
        assertEquals(2, list.getAdapter().getCount());

        // the search input and button beside the list (the drawn rows reuse their ids)
        ViewGroup screen = (ViewGroup) list.getParent();
        // The search input and button are found as the list's next two siblings, so this depends
        // on that layout order.
        int at = screen.indexOfChild(list);
        ((EditText) screen.getChildAt(at + 1)).setText("钢筋");
        // Searching for the text cuts the list to the one group whose name contains it.
        screen.getChildAt(at + 2).performClick();
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list);
        shadowOf(list).performItemClick(0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the group id and the title as extras.
        assertEquals(rebar, chat.getLongExtra("groupId", 0));
        assertEquals("钢筋班组", chat.getStringExtra("conv_title"));

        // the chat opens on its own views; a message typed there is sent into the group
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        XhsEmoticonsKeyBoard bar = opened.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("明早七点进场");
        // The bar's last child is clicked as the send control.
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // 发送
        ListView lines = opened.findViewById(R.id.lv_chat);
        // After the send there is one line in the chat list, and it is the first message in the
        // group's stored conversation.
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("明早七点进场", JMessageClient.getGroupConversation(rebar).getAllMessage().get(0).getText());
    }
}
