/* Stand-in for JMessage's (JPush IM) ConversationType. */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
