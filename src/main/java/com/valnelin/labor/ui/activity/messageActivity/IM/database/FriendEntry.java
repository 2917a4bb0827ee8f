/*
 * Maps one row of the ActiveAndroid friends table. A friend belongs to one owning UserEntry, so
 * the same username may appear once per owner. getFriend finds the row by username, app key and
 * owner together.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * A friend of a signed-in user (UserEntry): names, avatar and the letter the list sorts it under.
 */
@Table(name = "friends", id = "_id")
public class FriendEntry extends Model {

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

    @Column(name = "Letter")
    public String letter;

    /**
     * Stored as a reference to the owner's row; this is the column UserEntry.getFriends filters
     * on.
     */
    @Column(name = "User")
    public UserEntry user;

    /**
     * ActiveAndroid needs this no-argument constructor to build rows from query results.
     */
    public FriendEntry() {
    }

    public FriendEntry(Long uid, String username, String noteName, String nickName, String appKey, String avatar,
                       String displayName, String letter, UserEntry user) {
        this.uid = uid;
        this.username = username;
        this.noteName = noteName;
        this.nickName = nickName;
        this.appKey = appKey;
        this.avatar = avatar;
        this.displayName = displayName;
        this.letter = letter;
        this.user = user;
    }

    /**
     * All three conditions must match. executeSingle returns the first matching row, or null when
     * the owner has no such friend.
     */
    public static FriendEntry getFriend(UserEntry user, String username, String appKey) {
        return new Select().from(FriendEntry.class)
                .where("Username = ? AND AppKey = ? AND User = ?", username, appKey, user).executeSingle();
    }
}
