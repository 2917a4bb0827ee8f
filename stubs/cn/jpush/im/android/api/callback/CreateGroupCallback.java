/*
 * Stand-in for JMessage (JPush IM SDK), which no registry here serves. Part of an in-memory
 * message service kept in this process: what one user sends, the other receives.
 */
package cn.jpush.im.android.api.callback;


public abstract class CreateGroupCallback {
    public abstract void gotResult(int responseCode, String responseMessage, long groupId);
}
