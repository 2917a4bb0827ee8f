package com.valnelin.labor.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One-step sharing: collects the title, text, picture and link, then shares them on the chosen
 * platform (the platform set, else WeChat) through ShareSDK.
 */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;
    private boolean dialogMode;
    private boolean ssoDisabled;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        params.setUrl(url);
        params.setShareType(Platform.SHARE_WEBPAGE);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Shows the platform list as a dialog (the choice of layout only). */
    public void setDialogMode() {
        dialogMode = true;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void show(Context context) {
        Platform target = ShareSDK.getPlatform(context, platform != null ? platform : cn.sharesdk.wechat.friends.Wechat.NAME);
        if (callback != null) {
            target.setPlatformActionListener(callback);
        }
        target.share(params);
    }
}
