/* Stand-in for JMessage's (JPush IM) CreateGroupCallback: a call's outcome (0 for success) and its value. */
package cn.jpush.im.android.api.callback;

public abstract class CreateGroupCallback {
    public abstract void gotResult(int responseCode, String responseMessage, long groupId);
}
