/* Stand-in for JMessage's (JPush IM) GetAvatarBitmapCallback: a call's outcome (0 for success) and its value. */
package cn.jpush.im.android.api.callback;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int responseCode, String responseMessage, android.graphics.Bitmap avatarBitmap);
}
