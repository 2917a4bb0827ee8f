package com.jalmenex.project.activities.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.jalmenex.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** 发送文件: from a chat, a file chosen on the device's storage arrives in the other user's conversation. */
@RunWith(RobolectricTestRunner.class)
public class SendFileActivityTest {

    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    @Test
    public void chosenFileIsSentIntoTheChat() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "进场安排.pdf"))) {
            out.write("plan".getBytes("UTF-8"));
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "site.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        String alice = "7_13800000011";
        String bob = "7_13900000012";
        JMessageClient.login(bob, "pwd_13900000012", IGNORE);
        JMessageClient.logout();
        JMessageClient.login(alice, "pwd_13800000011", IGNORE);

        Intent toBob = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("convTitle", "13900000012").putExtra("targetId", bob).putExtra("targetAppKey", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toBob).setup().get();
        chat.findViewById(R.id.chat_file).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(SendFileActivity.class.getName(), pick.getComponent().getClassName());

        SendFileActivity send = Robolectric.buildActivity(SendFileActivity.class, pick).setup().get();
        assertFalse(send.findViewById(R.id.send_file_btn).isEnabled());
        ViewPager pager = send.findViewById(R.id.viewpager);
        ListView documents = (ListView) pager.getChildAt(0);
        assertEquals(1, documents.getAdapter().getCount());
        assertEquals("进场安排.pdf", documents.getAdapter().getItem(0));
        shadowOf(documents).performItemClick(0);
        assertTrue(send.findViewById(R.id.send_file_btn).isEnabled());
        send.findViewById(R.id.send_file_btn).performClick();
        assertTrue(send.isFinishing());

        JMessageClient.logout();
        JMessageClient.login(bob, "pwd_13900000012", IGNORE);
        ShadowLooper.idleMainLooper();
        Conversation fromAlice = JMessageClient.getSingleConversation(alice, "");
        Message file = fromAlice.getLatestMessage();
        assertEquals("进场安排.pdf", file.getText());
        assertTrue(file.getFilePath().endsWith("Download/进场安排.pdf"));
    }
}
