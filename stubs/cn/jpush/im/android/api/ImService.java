/*
 * Stand-in for JMessage (JPush IM SDK), which no registry here serves. The in-memory message
 * service behind JMessageClient, ContactManager and the model classes: accounts, friends, groups
 * and each user's conversations, kept in this process, so what one user sends the other receives.
 */
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

public final class ImService {
    public static final int OK = 0;
    public static final int ERR_NOT_LOGGED_IN = 871300;
    public static final int ERR_NO_USER = 898002;
    public static final int ERR_WRONG_PASSWORD = 801004;
    public static final int ERR_NO_GROUP = 898005;
    public static final int ERR_NO_PERMISSION = 898003;

    static String appKey = "";
    static final Map<String, String> passwords = new LinkedHashMap<>();
    static final Map<String, UserInfo> users = new LinkedHashMap<>();
    static final Map<String, Set<String>> friends = new LinkedHashMap<>();
    /** invitee -> inviters waiting for an answer */
    static final Map<String, Set<String>> invitations = new LinkedHashMap<>();
    static final Map<Long, GroupInfo> groups = new LinkedHashMap<>();
    /** owner user name -> that user's conversations */
    static final Map<String, List<Conversation>> conversations = new LinkedHashMap<>();
    static final List<Object> receivers = new CopyOnWriteArrayList<>();
    static long nextGroupId = 10000;
    static String current;

    private ImService() {
    }

    public static synchronized String appKey() {
        return appKey;
    }

    public static synchronized String currentUser() {
        return current;
    }

    public static synchronized UserInfo user(String userName) {
        return userName == null ? null : users.get(userName);
    }

    /** The account of userName, made when first seen (accounts are opened by the app's server). */
    public static synchronized UserInfo account(String userName) {
        UserInfo info = users.get(userName);
        if (info == null) {
            info = new UserInfo(userName, appKey);
            users.put(userName, info);
        }
        return info;
    }

    public static synchronized boolean areFriends(String a, String b) {
        Set<String> set = friends.get(a);
        return set != null && set.contains(b);
    }

    static synchronized void befriend(String a, String b) {
        set(friends, a).add(b);
        set(friends, b).add(a);
    }

    public static synchronized void unfriend(String a, String b) {
        set(friends, a).remove(b);
        set(friends, b).remove(a);
    }

    static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }

    public static synchronized GroupInfo group(long id) {
        return groups.get(id);
    }

    /** A new group of owner's, who is its first member (made by the signed-in user, or by the app's server). */
    public static synchronized GroupInfo newGroup(String name, String desc, String avatar, String owner) {
        long id = nextGroupId++;
        GroupInfo g = new GroupInfo(id, name, desc, owner, avatar);
        g.addMember(owner);
        groups.put(id, g);
        return g;
    }

    public static synchronized List<Conversation> conversationsOf(String owner) {
        List<Conversation> list = conversations.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(owner, list);
        }
        return list;
    }

    public static synchronized Conversation find(String owner, ConversationType type, String targetId) {
        if (owner == null) {
            return null;
        }
        for (Conversation c : conversationsOf(owner)) {
            if (c.getType() == type && c.getTargetId().equals(targetId)) {
                return c;
            }
        }
        return null;
    }

    public static synchronized Conversation findOrCreate(String owner, ConversationType type, String targetId) {
        Conversation c = find(owner, type, targetId);
        if (c == null) {
            c = new Conversation(owner, type, targetId, appKey);
            conversationsOf(owner).add(c);
        }
        return c;
    }

    /** Hands a sent message to every receiver: the other user, or each other member of the group. */
    public static void deliver(Message message) {
        List<String> to = new ArrayList<>();
        synchronized (ImService.class) {
            if (message.getTargetType() == ConversationType.single) {
                to.add(message.getTargetID());
            } else {
                GroupInfo g = groups.get(Long.parseLong(message.getTargetID()));
                if (g != null) {
                    to.addAll(g.memberNames());
                }
            }
            to.remove(message.getFromUser());
            for (String name : to) {
                String target = message.getTargetType() == ConversationType.single
                        ? message.getFromUser() : message.getTargetID();
                findOrCreate(name, message.getTargetType(), target).receive(message);
            }
        }
    }

    /** Answers come later on the main thread, as the service's replies do (never inside the call). */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Delivers an event to each registered receiver's onEvent / onEventMainThread of its type. */
    public static void dispatch(final Object event) {
        for (final Object receiver : receivers) {
            for (Method m : receiver.getClass().getMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (p.length != 1 || !p[0].isInstance(event)) {
                    continue;
                }
                final Method method = m;
                if ("onEvent".equals(m.getName())) {
                    invoke(method, receiver, event);
                } else if ("onEventMainThread".equals(m.getName())) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(method, receiver, event);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Method m, Object receiver, Object event) {
        try {
            m.invoke(receiver, event);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Forgets everything (a fresh service). */
    public static synchronized void reset() {
        passwords.clear();
        users.clear();
        friends.clear();
        invitations.clear();
        groups.clear();
        conversations.clear();
        receivers.clear();
        current = null;
    }
}
