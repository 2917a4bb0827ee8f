/*
 * Maps one row of the ActiveAndroid friend_recommends table, owned by one UserEntry like
 * FriendEntry. It adds the request's reason, state and an int button state. getEntry finds a
 * request by username, app key and owner together.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * A friend request of a signed-in user (UserEntry): who, its reason and its state
 * (FriendInvitation's values).
 */
@Table(name = "friend_recommends", id = "_id")
public class FriendRecommendEntry extends Model {

    @Column(name = "Uid")
    public Long uid;

    @Column(name = "Username")
    public String username;

    @Column(name = "NoteName")
    public String noteName;

    @Column(name = "NickName")
    public String nickName;

    @Column(name = "AppKey")
    public String appKey;

    @Column(name = "Avatar")
    public String avatar;

    @Column(name = "DisplayName")
    public String displayName;

    @Column(name = "Reason")
    public String reason;

    /**
     * Stored as text, so comparisons must use a FriendInvitation's getValue() rather than the enum
     * itself.
     */
    @Column(name = "State")
    public String state;

    /**
     * Reference to the owner's row; UserEntry.getRecommends filters on this column.
     */
    @Column(name = "User")
    public UserEntry user;

    @Column(name = "BtnState")
    public int btnState;

    /**
     * Required by ActiveAndroid to build rows from query results.
     */
    public FriendRecommendEntry() {
    }

    public FriendRecommendEntry(Long uid, String username, String noteName, String nickName, String appKey,
                                String avatar, String displayName, String reason, String state, UserEntry user,
                                int btnState) {
        this.uid = uid;
        this.username = username;
        this.noteName = noteName;
        this.nickName = nickName;
        this.appKey = appKey;
        this.avatar = avatar;
        this.displayName = displayName;
        this.reason = reason;
        this.state = state;
        this.user = user;
        this.btnState = btnState;
    }

    /**
     * Matches all three columns. It returns the first matching request, or null when none exists.
     */
    public static FriendRecommendEntry getEntry(UserEntry user, String username, String appKey) {
        return new Select().from(FriendRecommendEntry.class)
                .where("Username = ? AND AppKey = ? AND User = ?", username, appKey, user).executeSingle();
    }
}
