/*
 * Stand-in for JMessage's (JPush IM) JMessageClient. An in-memory IM service inside the app's
 * process: users (registered on their first login with the password they give), the signed-in
 * user, friends, groups and conversations. Callbacks are answered at once.
 */
package cn.jpush.im.android.api;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    /** The app key of this app's users. */
    public static final String APP_KEY = "labor";

    private static final Map<String, UserInfo> USERS = new LinkedHashMap<>();
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    static final Map<String, Set<String>> FRIENDS = new HashMap<>();
    private static final Map<Long, GroupInfo> GROUPS = new LinkedHashMap<>();
    private static final Map<String, Conversation> SINGLE = new LinkedHashMap<>();
    private static final Map<Long, Conversation> GROUP_CONVERSATIONS = new LinkedHashMap<>();
    private static final Set<Object> RECEIVERS = new HashSet<>();
    private static final Set<String> BLACKLIST = new HashSet<>();
    private static UserInfo me;
    private static long nextId = 1;

    static synchronized UserInfo user(String userName) {
        UserInfo info = USERS.get(userName);
        if (info == null) {
            info = new UserInfo(nextId++, userName, APP_KEY);
            USERS.put(userName, info);
        }
        return info;
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        String known = PASSWORDS.get(userName);
        if (known != null && !known.equals(password)) {
            callback.gotResult(801004, "invalid password");
            return;
        }
        PASSWORDS.put(userName, password);
        me = user(userName);
        callback.gotResult(0, "ok");
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return me;
    }

    public static void registerEventReceiver(Object receiver) {
        RECEIVERS.add(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static synchronized int getAllUnReadMsgCount() {
        int count = 0;
        for (Conversation c : SINGLE.values()) {
            count += c.getUnReadMsgCnt();
        }
        for (Conversation c : GROUP_CONVERSATIONS.values()) {
            count += c.getUnReadMsgCnt();
        }
        return count;
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        callback.gotResult(0, "ok", user(userName));
    }

    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        getUserInfo(userName, callback);
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (me == null) {
            callback.gotResult(871300, "not logged in");
            return;
        }
        if (field == UserInfo.Field.nickname) {
            me.setNickname(info.getNickname());
        }
        callback.gotResult(0, "ok");
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (me == null) {
            callback.gotResult(871300, "not logged in");
            return;
        }
        me.setAvatarFile(avatar);
        callback.gotResult(0, "ok");
    }

    /** The single chat with userName, made when there is none (Conversation.createSingleConversation). */
    public static synchronized Conversation openSingleConversation(String userName, String appKey) {
        Conversation c = SINGLE.get(userName);
        if (c == null) {
            c = new Conversation(ConversationType.single, user(userName));
            SINGLE.put(userName, c);
        }
        return c;
    }

    /** The signed-in user's conversations: single chats, then group chats it is a member of. */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> all = new ArrayList<>(SINGLE.values());
        for (Map.Entry<Long, Conversation> e : GROUP_CONVERSATIONS.entrySet()) {
            GroupInfo g = GROUPS.get(e.getKey());
            if (g != null && me != null && g.getGroupMembers().contains(me)) {
                all.add(e.getValue());
            }
        }
        return all;
    }

    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        return SINGLE.get(userName);
    }

    public static synchronized boolean deleteSingleConversation(String userName, String appKey) {
        return SINGLE.remove(userName) != null;
    }

    public static synchronized Conversation getGroupConversation(long groupId) {
        GroupInfo group = GROUPS.get(groupId);
        if (group == null) {
            return null;
        }
        Conversation c = GROUP_CONVERSATIONS.get(groupId);
        if (c == null) {
            c = new Conversation(ConversationType.group, group);
            GROUP_CONVERSATIONS.put(groupId, c);
        }
        return c;
    }

    public static synchronized void createPublicGroup(String name, String description, File avatar, String level,
                                                      CreateGroupCallback callback) {
        if (me == null) {
            callback.gotResult(871300, "not logged in", 0);
            return;
        }
        long id = nextId++;
        GroupInfo group = new GroupInfo(id, name, description, me.getUserName());
        group.getGroupMembers().add(me);
        GROUPS.put(id, group);
        callback.gotResult(0, "ok", id);
    }

    public static synchronized void addGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        GroupInfo group = GROUPS.get(groupId);
        if (group == null) {
            callback.gotResult(898006, "no such group");
            return;
        }
        for (String name : userNames) {
            UserInfo u = user(name);
            if (!group.getGroupMembers().contains(u)) {
                group.getGroupMembers().add(u);
            }
        }
        callback.gotResult(0, "ok");
    }

    public static synchronized void removeGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        GroupInfo group = GROUPS.get(groupId);
        if (group == null) {
            callback.gotResult(898006, "no such group");
            return;
        }
        for (String name : userNames) {
            group.getGroupMembers().remove(user(name));
        }
        callback.gotResult(0, "ok");
    }

    public static synchronized void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        GroupInfo group = GROUPS.get(groupId);
        callback.gotResult(group == null ? 898006 : 0, group == null ? "no such group" : "ok", group);
    }

    /** The groups the signed-in user is a member of. */
    public static synchronized void getGroupIDList(GetGroupIDListCallback callback) {
        List<Long> ids = new ArrayList<>();
        for (GroupInfo g : GROUPS.values()) {
            if (me != null && g.getGroupMembers().contains(me)) {
                ids.add(g.getGroupID());
            }
        }
        callback.gotResult(0, "ok", ids);
    }

    /** Sends a message: it joins its conversation (the other side reads the same in-memory conversation). */
    public static synchronized void sendMessage(cn.jpush.im.android.api.model.Message message) {
        message.getConversation().add(message);
    }

    public static synchronized void delUsersFromBlacklist(List<String> userNames, BasicCallback callback) {
        BLACKLIST.removeAll(userNames);
        if (callback != null) {
            callback.gotResult(0, "ok");
        }
    }

    /** Whether the signed-in user has userName as a friend (UserInfo.isFriend). */
    public static synchronized boolean isFriend(String userName) {
        return me != null && FRIENDS.getOrDefault(me.getUserName(), new HashSet<>()).contains(userName);
    }

    /** Ends the friendship of the signed-in user and userName (UserInfo.removeFromFriendList). */
    public static synchronized void removeFriend(String userName) {
        if (me != null) {
            FRIENDS.getOrDefault(me.getUserName(), new HashSet<>()).remove(userName);
            FRIENDS.getOrDefault(userName, new HashSet<>()).remove(me.getUserName());
        }
    }
}
