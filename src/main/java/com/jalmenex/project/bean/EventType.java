/*
 * Defines four event kinds. valueOf matches these exact case-sensitive names, such as addFriend.
 */
package com.jalmenex.project.bean;

public enum EventType {
    createConversation,
    deleteConversation,
    draft,
    addFriend
}
