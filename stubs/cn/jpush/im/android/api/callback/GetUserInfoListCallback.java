/* Stand-in for JMessage's (JPush IM) GetUserInfoListCallback: a call's outcome (0 for success) and its value. */
package cn.jpush.im.android.api.callback;

public abstract class GetUserInfoListCallback {
    public abstract void gotResult(int responseCode, String responseMessage, java.util.List<cn.jpush.im.android.api.model.UserInfo> userInfoList);
}
