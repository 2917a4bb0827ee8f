/* Stand-in for JMessage's (JPush IM) BasicCallback: a call's outcome, 0 for success. */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
