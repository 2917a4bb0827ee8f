/*
 * Stand-in for JMessage (JPush IM SDK), which no registry here serves. Part of an in-memory
 * message service kept in this process: what one user sends, the other receives.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/** Sent to the registered receivers when the user taps the notification of a message. */
public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
