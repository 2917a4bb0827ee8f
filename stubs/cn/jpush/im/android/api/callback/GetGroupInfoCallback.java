/* Stand-in for JMessage's (JPush IM) GetGroupInfoCallback: a call's outcome (0 for success) and its value. */
package cn.jpush.im.android.api.callback;

public abstract class GetGroupInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo);
}
