/*
 * Bridges WeChat callbacks delivered through ShareSDK's handler activity into the app. A "get
 * message" request relaunches the app through its own launch intent, while a "show message"
 * request carrying an app-extend object shows its extInfo text as a short toast.
 */
package com.jalmenex.project.wxapi;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.jalmenex.common.CommonUtilsKt;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        startActivity(getPackageManager().getLaunchIntentForPackage(
                getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend payloads are handled; a null message or any other media type is ignored
        // without feedback.
        if (null != msg && null != msg.mediaObject
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            CommonUtilsKt.showShortToast(this, obj.extInfo);
        }
    }
}
