/*
 * Maps one row of the ActiveAndroid users table, keyed in practice by username and app key. Friend
 * and request rows point back to it through their User column. That column is how getFriends and
 * getRecommends find them.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A signed-in IM user of this device, owner of its friend and recommendation rows.
 */
@Table(name = "users", id = "_id")
public class UserEntry extends Model {

    @Column(name = "Username")
    public String username;

    @Column(name = "AppKey")
    public String appKey;

    /**
     * Required by ActiveAndroid to build rows from query results.
     */
    public UserEntry() {
    }

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    /**
     * Returns the first row with both values, or null. Nothing here prevents duplicate rows being
     * saved.
     */
    public static UserEntry getUser(String username, String appKey) {
        return new Select().from(UserEntry.class).where("Username = ? AND AppKey = ?", username, appKey).executeSingle();
    }

    /**
     * Selects every friends row whose User column refers to this row, so it returns nothing for a
     * UserEntry that has not been saved.
     */
    public List<FriendEntry> getFriends() {
        return new Select().from(FriendEntry.class).where("User = ?", this).execute();
    }

    /**
     * Same lookup as getFriends, against the friend_recommends table.
     */
    public List<FriendRecommendEntry> getRecommends() {
        return new Select().from(FriendRecommendEntry.class).where("User = ?", this).execute();
    }
}
