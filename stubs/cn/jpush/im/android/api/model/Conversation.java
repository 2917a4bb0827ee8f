/*
 * Stand-in for JMessage (JPush IM SDK), which no registry here serves. Part of the in-memory
 * message service in cn.jpush.im.android.api.ImService.
 */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.ImService;
import cn.jpush.im.android.api.enums.ConversationType;

/** One user's conversation with another user (single) or a group. */
public class Conversation {
    private final String owner;
    private final ConversationType type;
    private final String targetId;
    private final String targetAppKey;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    public Conversation(String owner, ConversationType type, String targetId, String targetAppKey) {
        this.owner = owner;
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    /**
     * The appKey argument is ignored in this stub, whereas JMessage uses it to reach a user of
     * another app; the conversation is looked up in the in-process ImService.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        String me = ImService.currentUser();
        if (me == null || userName == null) {
            return null;
        }
        return ImService.findOrCreate(me, ConversationType.single, userName);
    }

    public static Conversation createGroupConversation(long groupId) {
        String me = ImService.currentUser();
        if (me == null) {
            return null;
        }
        return ImService.findOrCreate(me, ConversationType.group, String.valueOf(groupId));
    }

    public String getId() {
        return owner + "/" + type + "/" + targetId;
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /** UserInfo for a single conversation, GroupInfo for a group one (null if the group is gone). */
    public Object getTargetInfo() {
        if (type == ConversationType.single) {
            return ImService.account(targetId);
        }
        return ImService.group(Long.parseLong(targetId));
    }

    public String getTitle() {
        Object info = getTargetInfo();
        if (info instanceof UserInfo) {
            return ((UserInfo) info).getDisplayName();
        }
        if (info instanceof GroupInfo) {
            return ((GroupInfo) info).getGroupName();
        }
        return targetId;
    }

    /** Makes a text message from the signed-in user to this conversation's target. */
    public Message createSendTextMessage(String text) {
        return new Message(owner, ImService.appKey(), type, targetId, text);
    }

    /** Makes a file message (named fileName) from the signed-in user to this conversation's target. */
    public Message createSendFileMessage(java.io.File file, String fileName) throws java.io.FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new java.io.FileNotFoundException(String.valueOf(file));
        }
        return new Message(owner, ImService.appKey(), type, targetId, fileName, file.getAbsolutePath());
    }

    /**
     * Messages live only in this object for the life of the process, unlike JMessage, which keeps
     * them in a local database; callers get a copy.
     */
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getLastMsgDate() {
        Message m = getLatestMessage();
        return m == null ? 0 : m.getCreateTime();
    }

    public synchronized int getUnReadMsgCnt() {
        return unread;
    }

    public synchronized boolean resetUnreadCount() {
        unread = 0;
        return true;
    }

    public synchronized void sent(Message message) {
        messages.add(message);
    }

    public synchronized void receive(Message message) {
        messages.add(message);
        unread++;
    }

    @Override
    public String toString() {
        return "Conversation{" + type + ":" + targetId + "}";
    }
}
