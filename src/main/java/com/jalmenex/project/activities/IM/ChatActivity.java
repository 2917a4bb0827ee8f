/*
 * Opens or creates one message-service conversation from the intent extras in onCreate, then
 * refresh rebuilds the list from it and resets its unread count. mMessages holds the Message
 * objects and mRows the text the adapter shows, filled together at the same index, so a tapped row
 * maps straight to its message and its sender's info screen. Opening, returning through onResume
 * and sending a text all call refresh. The file button passes the same conversation extras to
 * SendFileActivity.
 */
package com.jalmenex.project.activities.IM;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat of one conversation: a group (extra "groupId") or a single user ("targetId" with
 * "targetAppKey"), titled by "convTitle". It shows the conversation's messages, sends what is typed
 * (starting from the "draft" extra) and counts the conversation as read while open.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private Conversation mConv;
    private ListView mListView;
    private EditText mInput;
    /**
     * Filled only in refresh, one row per message at the same index as mMessages; the item click
     * indexes mMessages by row position, so the two lists must stay in step.
     */
    private final List<String> mRows = new ArrayList<>();
    private final List<Message> mMessages = new ArrayList<>();
    /**
     * 0 for a single chat; passed on unchanged to the sender and file screens.
     */
    private long mGroupId;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText(getIntent().getStringExtra("convTitle"));
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(v -> finish());

        mListView = findViewById(R.id.chat_list);
        mInput = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
        findViewById(R.id.chat_file).setOnClickListener(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> openSender(mMessages.get(position)));

        long groupId = getIntent().getLongExtra("groupId", 0);
        mGroupId = groupId;
        // A groupId of 0, the default when the extra is absent, means a single chat keyed by
        // targetId and targetAppKey; any other value opens the group conversation. Either way a
        // local conversation is created when none is found.
        if (groupId != 0) {
            mConv = JMessageClient.getGroupConversation(groupId);
            if (mConv == null) {
                mConv = Conversation.createGroupConversation(groupId);
            }
        } else {
            String targetId = getIntent().getStringExtra("targetId");
            String appKey = getIntent().getStringExtra("targetAppKey");
            mConv = JMessageClient.getSingleConversation(targetId, appKey);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(targetId, appKey);
            }
        }
        String draft = getIntent().getStringExtra("draft");
        if (!TextUtils.isEmpty(draft)) {
            mInput.setText(draft);
        }
        // When no conversation was found or created, the screen closes here and never reaches
        // refresh, which calls mConv without a null check.
        if (mConv == null) {
            // nobody is signed in to the message service
            CommonUtilsKt.showShortToast(this, "聊天服务未登录");
            finish();
            return;
        }
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds on each return, so files sent from SendFileActivity show up when this screen is
        // back in front.
        if (mConv != null) {
            refresh();
        }
    }

    private void refresh() {
        // Resetting on every rebuild keeps the conversation counted as read while it is being
        // looked at.
        mConv.resetUnreadCount();
        mRows.clear();
        mMessages.clear();
        mMessages.addAll(mConv.getAllMessage());
        for (Message message : mMessages) {
            // A message is mine when its sender name equals the signed-in user's name; such rows
            // read "我: text", others "sender name: text".
            UserInfo from = JMessageClient.getMyInfo() != null
                    && message.getFromUser().equals(JMessageClient.getMyInfo().getUserName())
                    ? JMessageClient.getMyInfo() : null;
            String who = from != null ? "我" : message.getFromUser();
            mRows.add(who + ": " + message.getText());
        }
        mAdapter.notifyDataSetChanged();
    }

    /** A tap on a message shows its sender: my own details, or the other user's. */
    private void openSender(Message message) {
        UserInfo me = JMessageClient.getMyInfo();
        // Same name test as refresh: my own messages open my profile, any other opens the sender's
        // with its app key and this chat's group id.
        if (me != null && me.getUserName().equals(message.getFromUser())) {
            startActivity(new Intent(this, MeInfoActivity.class));
        } else {
            Intent intent = new Intent(this, FriendInfoActivity.class);
            intent.putExtra("targetId", message.getFromUser());
            intent.putExtra("targetAppKey", message.getFromAppKey());
            intent.putExtra("groupId", mGroupId);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_file) {
            // files go into this conversation; the list is read again in onResume
            Intent intent = new Intent(this, SendFileActivity.class);
            intent.putExtra("groupId", mGroupId);
            intent.putExtra("targetId", getIntent().getStringExtra("targetId"));
            intent.putExtra("targetAppKey", getIntent().getStringExtra("targetAppKey"));
            startActivity(intent);
            return;
        }
        if (v.getId() == R.id.chat_send) {
            String text = mInput.getText().toString();
            // Blank or whitespace-only input is refused, but a non-blank text is sent untrimmed,
            // as typed.
            if (TextUtils.isEmpty(text.trim())) {
                CommonUtilsKt.showShortToast(this, "不能发送空消息");
                return;
            }
            // The message is built on this conversation, then the input is cleared and the list
            // reread straight away from the conversation.
            JMessageClient.sendMessage(mConv.createSendTextMessage(text));
            mInput.setText("");
            refresh();
        }
    }
}
