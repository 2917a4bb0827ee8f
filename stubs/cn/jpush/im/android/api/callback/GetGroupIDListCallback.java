/* Stand-in for JMessage's (JPush IM) GetGroupIDListCallback: a call's outcome (0 for success) and its value. */
package cn.jpush.im.android.api.callback;

public abstract class GetGroupIDListCallback {
    public abstract void gotResult(int responseCode, String responseMessage, java.util.List<Long> groupIDList);
}
