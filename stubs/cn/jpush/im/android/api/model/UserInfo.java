/* Stand-in for JMessage's (JPush IM) UserInfo: a user of the in-memory IM service (JMessageClient). */
package cn.jpush.im.android.api.model;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

public class UserInfo {

    public enum Gender {
        male, female, unknown
    }

    public enum Field {
        nickname, gender, signature, region, birthday, address
    }

    private final long userID;
    private final String userName;
    private final String appKey;
    private String nickname;
    private String notename;
    private File avatarFile;
    private Gender gender = Gender.unknown;

    public UserInfo(long userID, String userName, String appKey) {
        this.userID = userID;
        this.userName = userName;
        this.appKey = appKey;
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
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNotename() {
        return notename;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    /** The note name, else the nickname, else the user name. */
    public String getDisplayName() {
        if (notename != null && !notename.isEmpty()) {
            return notename;
        }
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        return userName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }

    /** The avatar's path, or null when the user has none. */
    public String getAvatar() {
        return avatarFile == null ? null : avatarFile.getAbsolutePath();
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        if (avatarFile == null) {
            callback.gotResult(1, "no avatar", null);
        } else {
            callback.gotResult(0, "ok", android.graphics.BitmapFactory.decodeFile(avatarFile.getPath()));
        }
    }

    /** Whether the signed-in user has this user as a friend. */
    public boolean isFriend() {
        return JMessageClient.isFriend(userName);
    }

    public void removeFromFriendList(BasicCallback callback) {
        JMessageClient.removeFriend(userName);
        callback.gotResult(0, "ok");
    }
}
