/*
 * Stand-in for JMessage (JPush IM SDK), which no registry here serves. Part of the in-memory
 * message service in cn.jpush.im.android.api.ImService.
 */
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

import cn.jpush.im.android.api.ImService;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

public class UserInfo {
    public enum Gender {
        unknown, male, female
    }

    public enum Field {
        nickname, birthday, signature, gender, region, address, all
    }

    private static long nextId = 1;
    private final long userID;
    private final String userName;
    private final String appKey;
    private String nickname;
    private String notename;
    private String signature;
    private String avatar;
    private Gender gender = Gender.unknown;

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
        synchronized (UserInfo.class) {
            // IDs come from a process-wide counter starting at 1, whereas JMessage assigns them on
            // its server.
            this.userID = nextId++;
        }
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNotename() {
        return notename == null ? "" : notename;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /** The avatar's local path, or null when none was set. */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public File getAvatarFile() {
        return TextUtils.isEmpty(avatar) ? null : new File(avatar);
    }

    /**
     * Decodes a local file and calls back synchronously, unlike JMessage, which downloads the
     * avatar from its server asynchronously.
     */
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        Bitmap bitmap = TextUtils.isEmpty(avatar) ? null : BitmapFactory.decodeFile(avatar);
        if (bitmap == null) {
            callback.gotResult(ImService.ERR_NO_USER, "no avatar", null);
        } else {
            callback.gotResult(ImService.OK, "", bitmap);
        }
    }

    /** Note name, else nickname, else user name. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(notename)) {
            return notename;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return userName;
    }

    /** Whether this user is a friend of the signed-in user. */
    public boolean isFriend() {
        String me = ImService.currentUser();
        return me != null && ImService.areFriends(me, userName);
    }

    /**
     * Drops the friendship in the in-process ImService and calls back synchronously, where
     * JMessage makes a server request first.
     */
    public void removeFromFriendList(BasicCallback callback) {
        String me = ImService.currentUser();
        if (me == null) {
            callback.gotResult(ImService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        ImService.unfriend(me, userName);
        callback.gotResult(ImService.OK, "");
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + "}";
    }
}
