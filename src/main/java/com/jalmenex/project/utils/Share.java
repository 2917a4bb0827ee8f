package com.jalmenex.project.utils;

import android.content.Context;

import com.jalmenex.project.constants.Urls;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares the app's download page to WeChat through ShareSDK. Creating an instance initialises the
 * SDK, so one must exist before showShare is used.
 */
public class Share {

    public Share(Context context) {
        ShareSDK.initSDK(context);
    }

    /**
     * Shares a web page: title, a one-line summary and the text, with the image at imagePath; the
     * link is always Urls.SHARE_URL. The callback hears how the share ended.
     */
    public void showShare(Context ctx, String title, String summary, String text, String imagePath, PlatformActionListener callback) {
        Platform platform = ShareSDK.getPlatform(ctx, Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(summary + text);
        params.setImagePath(imagePath);
        params.setUrl(Urls.SHARE_URL);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
