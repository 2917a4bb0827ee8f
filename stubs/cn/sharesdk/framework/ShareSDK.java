// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): it hands out the share
// platforms by name. No share service is reachable here.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static boolean initialised;

    public static void initSDK(Context context) {
        initialised = true;
    }

    /** The platform of that name (Wechat.NAME or WechatMoments.NAME); null for one it does not know. */
    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
