/*
 * Stand-in for JPush's NotificationMessage (JPush Android SDK), which no registry here serves:
 * the notification a receiver is told about.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    /** The extras the sender attached, as a JSON object text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{" + msgId + ", " + notificationTitle + ", " + notificationExtras + "}";
    }
}
