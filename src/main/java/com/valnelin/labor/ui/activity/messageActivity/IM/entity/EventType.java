package com.valnelin.labor.ui.activity.messageActivity.IM.entity;

/**
 * What an Event on the EventBus announces.
 */
public enum EventType {
    createConversation, deleteConversation, draft, addFriend
}
