/*
 * Carries one immutable event, made only through its Builder. The builder's setters chain and
 * build copies the values set so far. Any value left unset stays null, or 0 for friendId.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * A chat event posted on the EventBus: its type, the conversation concerned, the friend id.
 */
public class Event {
    private final EventType type;
    private final Conversation conversation;
    private final long friendId;

    /**
     * Private, so an Event can only come from Builder.build.
     */
    private Event(Builder b) {
        this.type = b.type;
        this.conversation = b.conversation;
        this.friendId = b.friendId;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public long getFriendId() {
        return friendId;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;
        /**
         * 0 when not set, so an event without a friend reads as friend id 0.
         */
        private long friendId;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setFriendId(long friendId) {
            this.friendId = friendId;
            return this;
        }

        /**
         * Copies the builder's current values, so a builder can be changed and built again without
         * affecting events already built.
         */
        public Event build() {
            return new Event(this);
        }
    }
}
