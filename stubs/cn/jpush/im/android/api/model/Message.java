/*
 * Stand-in for JMessage (JPush IM SDK), which no registry here serves. Part of the in-memory
 * message service in cn.jpush.im.android.api.ImService.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;

/** One message: who sent it, to which conversation target, and its text (or file path). */
public class Message {
    private final String fromUser;
    private final String fromAppKey;
    private final ConversationType targetType;
    private final String targetID;
    private final String text;
    private final long createTime;
    /** The file a file message carries (its name is the text); null for a text message. */
    private final String filePath;

    public Message(String fromUser, String fromAppKey, ConversationType targetType, String targetID, String text) {
        this(fromUser, fromAppKey, targetType, targetID, text, null);
    }

    public Message(String fromUser, String fromAppKey, ConversationType targetType, String targetID, String text, String filePath) {
        this.filePath = filePath;
        this.fromUser = fromUser;
        this.fromAppKey = fromAppKey;
        this.targetType = targetType;
        this.targetID = targetID;
        this.text = text;
        this.createTime = System.currentTimeMillis();
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public String getTargetID() {
        return targetID;
    }

    public String getText() {
        return text;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getCreateTime() {
        return createTime;
    }
}
