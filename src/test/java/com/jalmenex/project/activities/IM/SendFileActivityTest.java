/*
 * Sends a file from a chat and checks that the other side of the conversation receives it. Two
 * files are written to the emulated Download folder, and a user is signed in with a project
 * membership. The other chat user first sends a text so that a conversation exists. The test then
 * goes from the home screen's messages tab into that chat and on to the file screen, and sends the
 * document. Finally it logs in as the other user and reads the conversation's latest message.
 */
package com.jalmenex.project.activities.IM;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** 发送文件: from a chat opened on the messages tab, a file chosen on the device's storage arrives in the other user's conversation. */
@RunWith(RobolectricTestRunner.class)
public class SendFileActivityTest {

    /**
     * Login and logout results are ignored; the callback only satisfies the messaging API.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    @Test
    public void chosenFileIsSentIntoTheChat() throws Exception {
        // Robolectric's emulated external storage: the document page should list the .pdf written
        // here but not the .jpg.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "进场安排.pdf"))) {
            out.write("plan".getBytes("UTF-8"));
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "site.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        Context ctx = RuntimeEnvironment.getApplication();
        // Granted up front so no screen stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The fields set on the returned user map, and the matching shared preferences, make this
        // user type "2" with a token and a phone.
        Map<String, Object> me = Session.signIn(ctx, "13800000011", 0);
        me.put("userType", "2");
        me.put("token", "token-13800000011");
        SesSharedReferences.setToken(ctx, "token-13800000011");
        SesSharedReferences.setUserType(ctx, "2");
        SesSharedReferences.setUserPhone(ctx, "13800000011");
        Store store = BackendServer.start().store;
        Map<String, Object> project = store.insert("projects", Store.row("code", "P-file", "name", "滨江四期", "status", "1"));
        // The membership row with joinStatus "3" links the signed-in user to the project whose id
        // is then stored as the pid.
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", me.get("id"), "userType", "1", "joinStatus", "3"));
        SesSharedReferences.setPid(ctx, (Integer) project.get("id"));
        // Chat user names here are a project id, an underscore and a phone, so for a project id of
        // 12 alice is "12_" followed by the phone.
        String alice = project.get("id") + "_13800000011";
        String bob = "7_13900000012";
        // The other user logs in, texts alice and logs out, so alice's conversation list already
        // holds that chat when the tab opens.
        JMessageClient.login(bob, "pwd_13900000012", IGNORE);
        JMessageClient.sendMessage(Conversation.createSingleConversation(alice, "").createSendTextMessage("进场安排发我一下"));
        JMessageClient.logout();

        // the messages tab lists Bob's chat; it opens, and its file button opens the file screen
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper lets the tab switch run its posted work before the conversation
        // list is polled.
        home.findViewById(R.id.main_rb_im).performClick();
        ShadowLooper.idleMainLooper();
        ListView convs = home.findViewById(R.id.conv_list_view);
        waitFor("2 in convs", () -> convs.getAdapter() != null && convs.getAdapter().getCount() == 2);
        // The test taps position 1, relying on it being the chat with bob among the two
        // conversations.
        shadowOf(convs).performItemClick(1);
        Intent toBob = shadowOf(home).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toBob).setup().get();
        chat.findViewById(R.id.chat_file).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(SendFileActivity.class.getName(), pick.getComponent().getClassName());

        SendFileActivity send = Robolectric.buildActivity(SendFileActivity.class, pick).setup().get();
        // Sending is disabled until a file is chosen.
        assertFalse(send.findViewById(R.id.send_file_btn).isEnabled());
        ViewPager pager = send.findViewById(R.id.viewpager);
        // The pager's first child is the document page; its single entry shows the .jpg is not
        // listed there.
        ListView documents = (ListView) pager.getChildAt(0);
        assertEquals(1, documents.getAdapter().getCount());
        assertEquals("进场安排.pdf", documents.getAdapter().getItem(0));
        shadowOf(documents).performItemClick(0);
        assertTrue(send.findViewById(R.id.send_file_btn).isEnabled());
        send.findViewById(R.id.send_file_btn).performClick();
        // A successful send closes the file screen.
        assertTrue(send.isFinishing());

        // Switching sides: alice logs out and bob logs in. The looper is then idled so delivery
        // callbacks run before the conversation is read.
        JMessageClient.logout();
        JMessageClient.login(bob, "pwd_13900000012", IGNORE);
        ShadowLooper.idleMainLooper();
        Conversation fromAlice = JMessageClient.getSingleConversation(alice, "");
        Message file = fromAlice.getLatestMessage();
        // For this file message, getText holds the file name and the path ends with the Download
        // location it was written to.
        assertEquals("进场安排.pdf", file.getText());
        assertTrue(file.getFilePath().endsWith("Download/进场安排.pdf"));
    }
}
