/* Stand-in for JMessage's (JPush IM) Conversation: a single or group chat and its unread count. */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;

public class Conversation {
    private final ConversationType type;
    private final Object targetInfo;
    private int unreadCount;
    private final java.util.List<Message> messages = new java.util.ArrayList<>();

    public Conversation(ConversationType type, Object targetInfo) {
        this.type = type;
        this.targetInfo = targetInfo;
    }

    public static Conversation createSingleConversation(String userName, String appKey) {
        return JMessageClient.openSingleConversation(userName, appKey);
    }

    public static Conversation createGroupConversation(long groupId) {
        return JMessageClient.getGroupConversation(groupId);
    }

    public ConversationType getType() {
        return type;
    }

    /** The UserInfo of a single chat, the GroupInfo of a group chat. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        return targetInfo instanceof UserInfo ? ((UserInfo) targetInfo).getDisplayName()
                : ((GroupInfo) targetInfo).getGroupName();
    }

    /** The conversation's messages, oldest first. */
    public java.util.List<Message> getAllMessage() {
        return new java.util.ArrayList<>(messages);
    }

    /** A text message from the signed-in user into this conversation (sent by JMessageClient.sendMessage). */
    public Message createSendTextMessage(String text) {
        String target = targetInfo instanceof UserInfo ? ((UserInfo) targetInfo).getUserName()
                : String.valueOf(((GroupInfo) targetInfo).getGroupID());
        UserInfo me = JMessageClient.getMyInfo();
        return new Message(type, target, me == null ? null : me.getAppKey(), text, this);
    }

    public void add(Message message) {
        messages.add(message);
    }

    public int getUnReadMsgCnt() {
        return unreadCount;
    }

    public void addUnread() {
        unreadCount++;
    }

    public boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }
}
