/* Stand-in for JMessage's (JPush IM) Message: who sent it to which conversation, and its text. */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;

public class Message {
    private final ConversationType targetType;
    private final String targetID;
    private final String fromAppKey;
    private final String text;
    private final Conversation conversation;

    public Message(ConversationType targetType, String targetID, String fromAppKey, String text, Conversation conversation) {
        this.targetType = targetType;
        this.targetID = targetID;
        this.fromAppKey = fromAppKey;
        this.text = text;
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public String getTargetID() {
        return targetID;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public String getText() {
        return text;
    }
}
