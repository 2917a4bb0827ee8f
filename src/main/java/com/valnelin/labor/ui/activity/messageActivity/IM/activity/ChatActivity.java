/*
 * Shows one IM conversation as a plain list of message texts and sends typed text into it.
 * onCreate picks a group chat when groupId is nonzero, otherwise a single chat when targetId is
 * given. In each case it fetches the existing conversation or creates one. refresh rebuilds the
 * whole list from the conversation after each send. The input bar is made visible only through the
 * permissions dispatcher once all five permissions are granted.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.jalmenex.common.CommonUtilsKt;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.view.DropDownListView;
import com.valnelin.labor.ui.activity.messageActivity.IM.widget.XhsEmoticonsKeyBoard;
import com.valnelin.labor.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * A chat: a single chat (extras targetId, targetAppKey) or a group chat (extra groupId), titled by
 * conv_title. Its messages are listed and text typed below is sent into it.
 */
@RuntimePermissions
public class ChatActivity extends BaseActivity {

    @BindView(R.id.lv_chat)
    DropDownListView lvChat;
    @BindView(R.id.ek_bar)
    XhsEmoticonsKeyBoard ekBar;

    /**
     * Null when the intent has neither a nonzero groupId nor a targetId. The send listener and
     * refresh both check for this.
     */
    private Conversation mConversation;
    /**
     * The list the adapter is bound to. refresh clears and refills this same instance, so the
     * adapter never needs rebinding.
     */
    private final List<String> mLines = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_labor);
        ButterKnife.bind(this);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText(getIntent().getStringExtra("conv_title"));
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> finish());
        // 0 is the "not a group" default. A nonzero groupId takes precedence even when targetId is
        // also present.
        long groupId = getIntent().getLongExtra("groupId", 0);
        String targetId = getIntent().getStringExtra("targetId");
        String appKey = getIntent().getStringExtra("targetAppKey");
        if (groupId != 0) {
            // Reuses the local conversation if one exists; otherwise a new one is created, so
            // opening a chat never leaves mConversation null here.
            mConversation = JMessageClient.getGroupConversation(groupId);
            if (mConversation == null) {
                mConversation = Conversation.createGroupConversation(groupId);
            }
            // 群成员: the group's members, with the remove tile for its owner
            titleBarUtils.setRightText("群成员");
            // Whether the current user owns the group is worked out at click time, by comparing
            // the logged-in username with the owner in the conversation's GroupInfo.
            titleBarUtils.setRightTextListener(v -> startActivity(new Intent(this, GroupMemberListActivity.class)
                    .putExtra("groupId", groupId).putExtra("isCreator", JMessageClient.getMyInfo().getUserName()
                            .equals(((GroupInfo) mConversation.getTargetInfo()).getGroupOwner()))));
        } else if (targetId != null) {
            // appKey may be null when the extra is absent; it is passed through as-is.
            mConversation = JMessageClient.getSingleConversation(targetId, appKey);
            if (mConversation == null) {
                mConversation = Conversation.createSingleConversation(targetId, appKey);
            }
        }
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLines);
        lvChat.setAdapter(mAdapter);
        // The keyboard calls this only with trimmed, non-empty text.
        ekBar.setOnSendListener(text -> {
            if (mConversation == null) {
                CommonUtilsKt.showShortToast(this, "会话不存在");
                return;
            }
            // The send is fired and the list is refreshed straight away, without waiting for a
            // send result.
            JMessageClient.sendMessage(mConversation.createSendTextMessage(text));
            refresh();
        });
        refresh();
        // Requests the five permissions. Only on a grant does initPermisson show the input bar; on
        // denial a toast explains that pictures and voice cannot be sent.
        ChatActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
    }

    /**
     * Rebuilds the list from scratch with one line per message text. It also resets the
     * conversation's unread count, so opening the chat or sending marks it read. With no
     * conversation the list ends up empty.
     */
    private void refresh() {
        mLines.clear();
        if (mConversation != null) {
            mConversation.resetUnreadCount();
            for (Message m : mConversation.getAllMessage()) {
                mLines.add(m.getText());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This permission set must match the one on onPermissionDenied for the dispatcher to pair the
     * grant and denial paths.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void initPermisson() {
        ekBar.setVisibility(View.VISIBLE);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(this, "权限未授予，无法发送图片和语音");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the generated dispatcher; without this, neither initPermisson
        // nor onPermissionDenied would ever run.
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
