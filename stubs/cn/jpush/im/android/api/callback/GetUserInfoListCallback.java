/*
 * Stand-in for JMessage (JPush IM SDK), which no registry here serves. Part of an in-memory
 * message service kept in this process: what one user sends, the other receives.
 */
package cn.jpush.im.android.api.callback;

import java.util.List;
import cn.jpush.im.android.api.model.UserInfo;
public abstract class GetUserInfoListCallback {
    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList);
}
