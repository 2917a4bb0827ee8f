/*
 * Stand-in for JMessage's (JPush IM) ContactManager: friend requests of the in-memory IM service
 * (JMessageClient). A request is pending until the other user accepts or declines it.
 */
package cn.jpush.im.android.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class ContactManager {

    /** Pending requests: target user name to the user names that asked. */
    private static final Map<String, Set<String>> PENDING = new HashMap<>();

    public static synchronized void sendInvitationRequest(String targetUserName, String appKey, String reason,
                                                          BasicCallback callback) {
        UserInfo me = JMessageClient.getMyInfo();
        if (me == null) {
            callback.gotResult(871300, "not logged in");
            return;
        }
        PENDING.computeIfAbsent(targetUserName, k -> new HashSet<>()).add(me.getUserName());
        callback.gotResult(0, "ok");
    }

    public static synchronized void acceptInvitation(String userName, String appKey, BasicCallback callback) {
        UserInfo me = JMessageClient.getMyInfo();
        Set<String> asked = me == null ? null : PENDING.get(me.getUserName());
        if (asked == null || !asked.remove(userName)) {
            callback.gotResult(805003, "no such invitation");
            return;
        }
        JMessageClient.FRIENDS.computeIfAbsent(me.getUserName(), k -> new HashSet<>()).add(userName);
        JMessageClient.FRIENDS.computeIfAbsent(userName, k -> new HashSet<>()).add(me.getUserName());
        callback.gotResult(0, "ok");
    }

    public static synchronized void declineInvitation(String userName, String appKey, String reason,
                                                      BasicCallback callback) {
        UserInfo me = JMessageClient.getMyInfo();
        Set<String> asked = me == null ? null : PENDING.get(me.getUserName());
        if (asked == null || !asked.remove(userName)) {
            callback.gotResult(805003, "no such invitation");
            return;
        }
        callback.gotResult(0, "ok");
    }

    public static synchronized void getFriendList(GetUserInfoListCallback callback) {
        UserInfo me = JMessageClient.getMyInfo();
        List<UserInfo> friends = new ArrayList<>();
        if (me != null) {
            for (String name : JMessageClient.FRIENDS.getOrDefault(me.getUserName(), new HashSet<>())) {
                friends.add(JMessageClient.user(name));
            }
        }
        callback.gotResult(0, "ok", friends);
    }
}
