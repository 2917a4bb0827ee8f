/*
 * Stand-in for JMessage's JMessageClient (JPush IM SDK), which no registry here serves. Works on
 * the in-memory message service in ImService: sign in and out, users, groups, conversations and
 * messages, so what one user sends the other receives. Callbacks run later on the main thread.
 */
package cn.jpush.im.android.api;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final Set<String> blacklist = new LinkedHashSet<>();

    private static void done(final BasicCallback cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        ImService.post(new Runnable() {
            @Override
            public void run() {
                cb.gotResult(code, desc);
            }
        });
    }

    /** Signs in; an account seen for the first time takes the given password. */
    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        synchronized (ImService.class) {
            String known = ImService.passwords.get(userName);
            if (TextUtils.isEmpty(userName)) {
                code = ImService.ERR_NO_USER;
            } else if (known != null && !known.equals(password)) {
                code = ImService.ERR_WRONG_PASSWORD;
            } else {
                // Unlike the real JMessageClient, where a user name that was never registered with
                // register() cannot sign in, this stub opens the account on its first sign-in and
                // keeps that password, so no register call is needed.
                ImService.passwords.put(userName, password);
                ImService.account(userName);
                ImService.current = userName;
                code = ImService.OK;
            }
        }
        done(callback, code, code == ImService.OK ? "Success" : "login failed");
    }

    public static void logout() {
        synchronized (ImService.class) {
            ImService.current = null;
        }
    }

    /** Signs the current user out from the service's side (e.g. signed in on another device). */
    public static void kickOut(LoginStateChangeEvent.Reason reason) {
        // The real JMessageClient has no kickOut; this stub uses it to play the service signing
        // the user out, which receivers see as a LoginStateChangeEvent.
        UserInfo me = getMyInfo();
        logout();
        if (me != null) {
            ImService.dispatch(new LoginStateChangeEvent(me, reason));
        }
    }

    public static UserInfo getMyInfo() {
        String me = ImService.currentUser();
        return me == null ? null : ImService.account(me);
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        getUserInfo(userName, null, callback);
    }

    public static void getUserInfo(String userName, String appKey, final GetUserInfoCallback callback) {
        final UserInfo info = ImService.user(userName);
        ImService.post(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    callback.gotResult(ImService.ERR_NO_USER, "user not exist", null);
                } else {
                    callback.gotResult(ImService.OK, "", info);
                }
            }
        });
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        UserInfo me = getMyInfo();
        if (me == null) {
            done(callback, ImService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (me != info) {
            if (field == UserInfo.Field.nickname || field == UserInfo.Field.all) {
                me.setNickname(info.getNickname());
            }
            if (field == UserInfo.Field.signature || field == UserInfo.Field.all) {
                me.setSignature(info.getSignature());
            }
            if (field == UserInfo.Field.gender || field == UserInfo.Field.all) {
                me.setGender(info.getGender());
            }
        }
        done(callback, ImService.OK, "");
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        UserInfo me = getMyInfo();
        if (me == null) {
            done(callback, ImService.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (avatar == null || !avatar.isFile()) {
            done(callback, ImService.ERR_NO_USER, "no such file");
        } else {
            me.setAvatar(avatar.getAbsolutePath());
            done(callback, ImService.OK, "");
        }
    }

    /** The signed-in user's conversations, latest first; null when nobody is signed in. */
    public static List<Conversation> getConversationList() {
        String me = ImService.currentUser();
        if (me == null) {
            return null;
        }
        List<Conversation> list = new ArrayList<>(ImService.conversationsOf(me));
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImService.find(ImService.currentUser(), ConversationType.single, userName);
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImService.find(ImService.currentUser(), ConversationType.group, String.valueOf(groupId));
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return delete(getSingleConversation(userName, appKey));
    }

    public static boolean deleteGroupConversation(long groupId) {
        return delete(getGroupConversation(groupId));
    }

    private static boolean delete(Conversation c) {
        String me = ImService.currentUser();
        synchronized (ImService.class) {
            return c != null && me != null && ImService.conversationsOf(me).remove(c);
        }
    }

    public static int getAllUnReadMsgCount() {
        List<Conversation> list = getConversationList();
        int n = 0;
        if (list != null) {
            for (Conversation c : list) {
                n += c.getUnReadMsgCnt();
            }
        }
        return n;
    }

    /** Sends a message made by a conversation: kept in the sender's conversation, delivered to the rest. */
    public static void sendMessage(Message message) {
        Conversation own = ImService.findOrCreate(message.getFromUser(), message.getTargetType(), message.getTargetID());
        own.sent(message);
        ImService.deliver(message);
    }

    public static void createGroup(String name, String desc, CreateGroupCallback callback) {
        create(name, desc, null, callback);
    }

    public static void createPublicGroup(String name, String desc, File avatar, String format, CreateGroupCallback callback) {
        create(name, desc, avatar == null ? null : avatar.getAbsolutePath(), callback);
    }

    private static void create(String name, String desc, String avatar, final CreateGroupCallback callback) {
        if (ImService.currentUser() == null) {
            ImService.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(ImService.ERR_NOT_LOGGED_IN, "not logged in", 0);
                }
            });
            return;
        }
        final GroupInfo g = ImService.newGroup(name, desc, avatar, ImService.currentUser());
        ImService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ImService.OK, "", g.getGroupID());
            }
        });
    }

    public static void addGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        // The stub neither checks that someone is signed in nor who the caller is: the members are
        // added for anyone. The real client answers such calls with the not-logged-in error when
        // nobody is signed in.
        GroupInfo g = ImService.group(groupId);
        if (g == null) {
            done(callback, ImService.ERR_NO_GROUP, "group not exist");
            return;
        }
        for (String name : userNames) {
            if (ImService.user(name) == null) {
                done(callback, ImService.ERR_NO_USER, "user not exist: " + name);
                return;
            }
        }
        for (String name : userNames) {
            g.addMember(name);
            ImService.findOrCreate(name, ConversationType.group, String.valueOf(groupId));
        }
        done(callback, ImService.OK, "");
    }

    public static void removeGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        GroupInfo g = ImService.group(groupId);
        if (g == null) {
            done(callback, ImService.ERR_NO_GROUP, "group not exist");
        } else if (!String.valueOf(g.getGroupOwner()).equals(ImService.currentUser())) {
            done(callback, ImService.ERR_NO_PERMISSION, "only the owner removes members");
        } else {
            for (String name : userNames) {
                g.removeMember(name);
            }
            done(callback, ImService.OK, "");
        }
    }

    public static void getGroupMembers(long groupId, final GetGroupMembersCallback callback) {
        final GroupInfo g = ImService.group(groupId);
        ImService.post(new Runnable() {
            @Override
            public void run() {
                if (g == null) {
                    callback.gotResult(ImService.ERR_NO_GROUP, "group not exist", null);
                } else {
                    callback.gotResult(ImService.OK, "", g.getGroupMembers());
                }
            }
        });
    }

    /** Ids of the groups the signed-in user is a member of. */
    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        final String me = ImService.currentUser();
        final List<Long> ids = new ArrayList<>();
        synchronized (ImService.class) {
            for (GroupInfo g : ImService.groups.values()) {
                if (me != null && g.memberNames().contains(me)) {
                    ids.add(g.getGroupID());
                }
            }
        }
        ImService.post(new Runnable() {
            @Override
            public void run() {
                if (me == null) {
                    callback.gotResult(ImService.ERR_NOT_LOGGED_IN, "not logged in", null);
                } else {
                    callback.gotResult(ImService.OK, "", ids);
                }
            }
        });
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        final GroupInfo g = ImService.group(groupId);
        ImService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(g == null ? ImService.ERR_NO_GROUP : ImService.OK, "", g);
            }
        });
    }

    public static void delUsersFromBlacklist(List<String> userNames, BasicCallback callback) {
        synchronized (blacklist) {
            blacklist.removeAll(userNames);
        }
        done(callback, ImService.OK, "");
    }

    public static void registerEventReceiver(Object receiver) {
        if (!ImService.receivers.contains(receiver)) {
            ImService.receivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImService.receivers.remove(receiver);
    }
}
