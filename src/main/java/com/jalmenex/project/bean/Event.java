/*
 * Builds an immutable event from a type and an IM Conversation. Builder collects both values, and
 * build() copies them into final fields.
 */
package com.jalmenex.project.bean;

import cn.jpush.im.android.api.model.Conversation;

/**
 * A chat event posted on the EventBus: its type and the conversation it concerns.
 */
public class Event {
    private final EventType type;
    private final Conversation conversation;

    /**
     * Private, so Builder.build() is the only way to create an Event. Any field not set on the
     * builder arrives as null.
     */
    private Event(Builder builder) {
        this.type = builder.type;
        this.conversation = builder.conversation;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
