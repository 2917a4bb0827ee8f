package com.valnelin.labor.ui.activity.messageActivity.IM;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.valnelin.labor.ui.activity.messageActivity.IM.activity.ChatActivity;

public class NotificationClickEventReceiver {

    private Context mContext;

    /**
     * Registering in the constructor means clicks are delivered as soon as the object exists.
     * JMessageClient passes NotificationClickEvent to onEvent, so keep that signature.
     */
    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        //注册接收消息通知点击事件
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        if (event == null) {
            return;
        }
        Message msg = event.getMessage();
        if (msg != null) {
            String appkey = msg.getFromAppKey();
            ConversationType type = msg.getTargetType();
            String targetID = msg.getTargetID();
            //点击通知后打开对应的会话
            Conversation conversation;
            Intent intent = new Intent(mContext, ChatActivity.class);
            // Any type other than single is treated as a group, so targetID must then parse as a
            // long.
            if (type == ConversationType.single) {
                conversation = JMessageClient.getSingleConversation(targetID, appkey);
                intent.putExtra("targetId", targetID);
                intent.putExtra("targetAppKey", appkey);
            } else {
                conversation = JMessageClient.getGroupConversation(Long.parseLong(targetID));
                intent.putExtra("groupId", Long.parseLong(targetID));
            }
            intent.putExtra("conv_title", conversation.getTitle());
            // Opening the chat from the notification counts as reading it, so the unread count is
            // reset first.
            conversation.resetUnreadCount();
            intent.putExtra("fromGroup",false);
            // NEW_TASK is required when mContext is not an Activity. CLEAR_TOP removes any
            // activities above an existing ChatActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }
}
