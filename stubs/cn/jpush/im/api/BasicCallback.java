/*
 * Stand-in for JMessage (JPush IM SDK), which no registry here serves. Part of an in-memory
 * message service kept in this process: what one user sends, the other receives.
 */
package cn.jpush.im.api;

/** Result of an IM call: code 0 is success, anything else an error with its description. */
public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
