/*
 * Runs the chat screen for two accounts in turn against the one in-process JMessageClient, so what
 * Alice sends is checked from Bob's side after he signs in. Alice sends through the screen's input
 * and send button, then taps her own row. Bob's conversation with her is then read for unread
 * counts before and after his own screen opens on it. Finally, a tap on Alice's row in Bob's list
 * is followed into the friend details screen.
 */
package com.jalmenex.project.activities.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.jalmenex.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * 聊天: what one user sends in the chat the other finds in the same conversation, unread until
 * opened; a tap on a message shows its sender (详细资料 of the friend, or of oneself).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Discards every result code, so a failed login or logout shows up only through the later
     * assertions.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    @Test
    public void sentTextReachesTheOtherUser() {
        String alice = "7_13800000001";
        String bob = "7_13900000002";
        // Bob signs in and out once before Alice's session starts, so the send at the next step is
        // made as Alice.
        JMessageClient.login(bob, "pwd_13900000002", IGNORE);
        JMessageClient.logout();
        JMessageClient.login(alice, "pwd_13800000001", IGNORE);

        // convTitle carries the phone part of the target's user name and targetId the full name;
        // the empty app key is the same one used when Bob looks the conversation up.
        Intent toBob = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("convTitle", "13900000002").putExtra("targetId", bob).putExtra("targetAppKey", "");
        ChatActivity aliceChat = Robolectric.buildActivity(ChatActivity.class, toBob).setup().get();
        ((EditText) aliceChat.findViewById(R.id.chat_input)).setText("明天九点进场");
        aliceChat.findViewById(R.id.chat_send).performClick();
        ListView aliceRows = aliceChat.findViewById(R.id.chat_list);
        // Asserted right after the click with no looper idle, so the sent row is expected in the
        // adapter as soon as the send runs.
        assertEquals(1, aliceRows.getAdapter().getCount());
        // her own message opens her own details
        shadowOf(aliceRows).performItemClick(0);
        assertEquals(MeInfoActivity.class.getName(),
                shadowOf(aliceChat).getNextStartedActivity().getComponent().getClassName());

        JMessageClient.logout();
        JMessageClient.login(bob, "pwd_13900000002", IGNORE);
        // Looked up in Bob's session, keyed by Alice's full user name and the same empty app key.
        Conversation fromAlice = JMessageClient.getSingleConversation(alice, "");
        assertNotNull(fromAlice);
        assertEquals(1, fromAlice.getUnReadMsgCnt());
        // Both counts are 1 because Alice's text is the only message in Bob's store.
        assertEquals(1, JMessageClient.getAllUnReadMsgCount());

        Intent toAlice = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("convTitle", "13800000001").putExtra("targetId", alice).putExtra("targetAppKey", "");
        ChatActivity bobChat = Robolectric.buildActivity(ChatActivity.class, toAlice).setup().get();
        ListView bobRows = bobChat.findViewById(R.id.chat_list);
        // A row reads as the sender's user name, a colon and the text, e.g. "7_13800000001:
        // 明天九点进场".
        assertEquals(alice + ": 明天九点进场", bobRows.getAdapter().getItem(0));
        // The count is read again through the conversation fetched before Bob's screen existed,
        // and it drops from 1 to 0 once that screen is set up.
        assertEquals(0, fromAlice.getUnReadMsgCnt());

        // a tap on Alice's message shows her details, her phone taken from her user name
        shadowOf(bobRows).performItemClick(0);
        Intent info = shadowOf(bobChat).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), info.getComponent().getClassName());
        // Robolectric records the started intent but does not run it, so the details screen is
        // built from that intent here.
        FriendInfoActivity friend = Robolectric.buildActivity(FriendInfoActivity.class, info).setup().get();
        // Lets posted main-thread work run before phone_info is read.
        ShadowLooper.idleMainLooper();
        assertEquals("13800000001", ((TextView) friend.findViewById(R.id.phone_info)).getText().toString());
    }
}
