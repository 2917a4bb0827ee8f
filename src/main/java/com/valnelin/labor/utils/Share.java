/*
 * Wraps the one-key share dialog. Constructing a Share initializes the sharing SDK, and showShare
 * opens the dialog with the given title, text and image, always linking to Urls.SHARE_URL.
 */
package com.valnelin.labor.utils;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.valnelin.labor.constans.Urls;
import com.valnelin.labor.onekeyshare.OnekeyShare;

public class Share {

    public Share(Context context) {
        ShareSDK.initSDK(context);
    }

    public void showShare(Context ctx, String platform, String type, String title, String text, String imagePath, PlatformActionListener callback) {
        OnekeyShare oks = new OnekeyShare();
        // An empty platform skips setPlatform and leaves the share target unset.
        if (!StringUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }
        oks.setTitle(title);
        oks.setDialogMode();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setText(text);
        oks.setImagePath(imagePath);
        oks.setUrl(Urls.SHARE_URL);
        oks.setCallback(callback);
        // 启动分享GUI
        oks.show(ctx);
    }

}
