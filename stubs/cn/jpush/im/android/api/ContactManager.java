/*
 * Stand-in for JMessage's ContactManager (JPush IM SDK), which no registry here serves. Friends
 * and friend invitations on the in-memory message service in ImService.
 */
package cn.jpush.im.android.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class ContactManager {

    private static void done(final BasicCallback cb, final int code, final String desc) {
        if (cb != null) {
            ImService.post(new Runnable() {
                @Override
                public void run() {
                    cb.gotResult(code, desc);
                }
            });
        }
    }

    public static void getFriendList(final GetUserInfoListCallback callback) {
        final String me = ImService.currentUser();
        final List<UserInfo> list = new ArrayList<>();
        synchronized (ImService.class) {
            if (me != null) {
                for (String name : ImService.set(ImService.friends, me)) {
                    list.add(ImService.account(name));
                }
            }
        }
        ImService.post(new Runnable() {
            @Override
            public void run() {
                if (me == null) {
                    callback.gotResult(ImService.ERR_NOT_LOGGED_IN, "not logged in", null);
                } else {
                    callback.gotResult(ImService.OK, "", list);
                }
            }
        });
    }

    /**
     * appKey and reason are ignored here: the invitation is kept under userName alone and no
     * reason reaches the invitee, whereas in JMessage appKey names the target user's app and
     * reason is shown to that user.
     */
    public static void sendInvitationRequest(String userName, String appKey, String reason, BasicCallback callback) {
        String me = ImService.currentUser();
        synchronized (ImService.class) {
            if (me == null) {
                done(callback, ImService.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (ImService.user(userName) == null) {
                done(callback, ImService.ERR_NO_USER, "user not exist");
                return;
            }
            ImService.set(ImService.invitations, userName).add(me);
        }
        done(callback, ImService.OK, "");
    }

    /** Accepts userName's invitation to the signed-in user: both become friends. */
    public static void acceptInvitation(String userName, String appKey, BasicCallback callback) {
        String me = ImService.currentUser();
        synchronized (ImService.class) {
            Set<String> pending = me == null ? null : ImService.set(ImService.invitations, me);
            if (pending == null || !pending.remove(userName)) {
                done(callback, ImService.ERR_NO_USER, "no invitation");
                return;
            }
            ImService.befriend(me, userName);
        }
        done(callback, ImService.OK, "");
    }

    /**
     * appKey and reason are ignored here too, so the decline reason never reaches the inviter.
     */
    public static void declineInvitation(String userName, String appKey, String reason, BasicCallback callback) {
        String me = ImService.currentUser();
        synchronized (ImService.class) {
            Set<String> pending = me == null ? null : ImService.set(ImService.invitations, me);
            if (pending == null || !pending.remove(userName)) {
                done(callback, ImService.ERR_NO_USER, "no invitation");
                return;
            }
        }
        done(callback, ImService.OK, "");
    }
}
