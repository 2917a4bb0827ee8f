/*
 * Holds one process-wide InfoModel whose public friendInfo any screen can set or read. The getters
 * read from it and give null, or 0 for the uid, while nothing is set.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.entity;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * The user whose information is open (friendInfo), shared between the friend screens.
 */
public class InfoModel {
    private static final InfoModel INSTANCE = new InfoModel();

    /**
     * Public and mutable; whichever screen wrote last is what all readers see.
     */
    public UserInfo friendInfo;

    public static InfoModel getInstance() {
        return INSTANCE;
    }

    public String getAvatarPath() {
        // Null when there is no user or the user has no avatar file.
        return friendInfo == null || friendInfo.getAvatarFile() == null ? null : friendInfo.getAvatarFile().getAbsolutePath();
    }

    public Long getUid() {
        // Returns 0 when no user is set, so 0 cannot be told apart from a real id of 0.
        return friendInfo == null ? 0L : friendInfo.getUserID();
    }

    public String getNickName() {
        return friendInfo == null ? null : friendInfo.getNickname();
    }

    public String getUserName() {
        return friendInfo == null ? null : friendInfo.getUserName();
    }
}
