package com.valnelin.labor.ui.activity.messageActivity.IM.entity;

/**
 * The state of a friend request, as FriendRecommendEntry keeps it.
 */
public enum FriendInvitation {
    INVITED("invited"), INVITING("inviting"), ACCEPTED("accepted"), REFUSED("refused"), BE_REFUSED("be_refused");

    private final String value;

    FriendInvitation(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
