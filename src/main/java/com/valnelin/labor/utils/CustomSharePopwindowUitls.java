/*
 * Shows a bottom popup with a WeChat friend button and a WeChat Moments button, and shares the
 * chosen content through ShareSDK. Which constructor is used sets the mode. The two-argument one
 * gives a fixed promotional link, the QR constructor shares a remote image when strFile matches
 * the QR label, and the job constructor shares a link built from the job id. customSharePopwindow
 * dims the activity window to 0.4 while the popup is open, and the dismiss listener sets it back
 * to 1. Each button checks that WeChat is installed, builds share parameters, attaches the shared
 * result callback and closes the popup.
 */
package com.valnelin.labor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valnelin.labor.R;
import com.valnelin.labor.constans.Urls;
import com.jalmenex.common.CommonUtilsKt;

import java.util.HashMap;

public class CustomSharePopwindowUitls {

    private Activity activity;
    private Context mContext;
    /**
     * Remote image URL; it is sent only in image mode, when strFile equals the QR label.
     */
    private String imag;
    /**
     * Defaults to empty, so the share methods build a webpage card unless a constructor supplies
     * the QR label.
     */
    private String strFile = "";
    /**
     * Only the job constructor sets this to true, and that switches the title, text and link to
     * the job's values.
     */
    private Boolean isZhxq=false;
    private String jobId, title, description;


    /**
     * Leaves isZhxq false and strFile empty, so both buttons share the fixed promotional title,
     * text and download URL.
     */
    public CustomSharePopwindowUitls(Context mContext, Activity activity)
    {
        this.mContext = mContext;
        this.activity = activity;
    }

    /**
     * 分享二维码
     */
    public CustomSharePopwindowUitls(Context mContext, Activity activity, String imag, String strFile)
    {
        this.mContext = mContext;
        this.activity = activity;
        this.imag = imag;
        this.strFile = strFile;
    }

    /**
     * 分享职位详情
     */
    public CustomSharePopwindowUitls(Context mContext, String id, String title, String description, Activity activity)
    {
        this.mContext = mContext;
        this.activity = activity;
        this.jobId = id;
        this.title = title;
        this.isZhxq = true;
        this.description = description;

    }


    /**
     * Reads activity through backgroundAlpha, so the instance needs a non-null activity before
     * this is called.
     */
    public void customSharePopwindow()
    {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_pop, null);
        final PopupWindow window = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Focusable plus a non-null background lets outside touches and Back dismiss the popup.
        // That dismissal also restores the dimmed window. The white ground is the sheet's panel.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        window.setTouchable(true);

        // Every way of closing the popup (a button, an outside touch or Back) passes through the
        // listener set next, which puts alpha back to 1.
        backgroundAlpha(0.4f);
        window.setOnDismissListener(new poponDismissListener());

        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Gravity.BOTTOM with zero offsets pins the full-width sheet to the bottom edge of the
        // screen.
        window.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        /**
         *微信
         */
        LinearLayout wechat = (LinearLayout) contentView.findViewById(R.id.wechat);

        /**
         *朋友圈
         */
        LinearLayout wechatmoments = (LinearLayout) contentView.findViewById(R.id.wechatmoments);

        // Local icon used as the thumbnail of the webpage card; image mode ignores it.
        final String path = CommUtils.getAssetsResource(mContext, "share_icon.png", R.raw.share_icon);

        final String share_title;
        final String share_text;
        // Job mode uses the job's title and description; every other mode uses the fixed
        // promotional strings below.
        if(isZhxq){
            share_title=title;
            share_text=description;
        }else {
            share_title="泥蜂工友";
            share_text="快捷找工作，偶遇同城老乡";
        }
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String share_url;
                // The link is chosen on each click; for example, jobId "42" gives Urls.SHARE_URL
                // followed by "42".
                if(isZhxq){
                    share_url = Urls.SHARE_URL + jobId;
                }else {
                    share_url = Urls.SHARE_DOWNLOAD_URL;
                }
                share_WxFriend(share_title, share_text, path, share_url);
                // Closes the popup even when WeChat is missing, because share_WxFriend then only
                // shows a toast and returns.
                window.dismiss();
            }
        });
        wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sharemoments_url;
                if(isZhxq){
                    sharemoments_url = Urls.SHARE_URL + jobId;
                }else {
                    sharemoments_url = Urls.SHARE_DOWNLOAD_URL;
                }
                share_CircleFriend(share_title, share_text, path, sharemoments_url);
                window.dismiss();
            }
        });

    }

    /**
     * Undoes the dimming that customSharePopwindow applies before showing the popup.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener
    {
        @Override
        public void onDismiss()
        {
            backgroundAlpha(1f);
        }
    }

    //设置屏幕透明度
    private void backgroundAlpha(float bgAlpha)
    {
        // Alpha only changes once the edited attributes are written back; 0.4 dims the window and
        // 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 分享朋友圈
     */
    private void share_CircleFriend(String title, String text, String sharepath, String url)
    {

        // Without WeChat, a toast is shown and nothing is sent, so the callback is never attached.
        if (!CommUtils.isWeixinAvilible(mContext)) {
            CommonUtilsKt.showShortToast(mContext, mContext.getString(R.string.uninstalled_wx));
            return;
        }

        // Moments uses its own ShareParams subclass, but the fields it fills match those in
        // share_WxFriend.
        Platform Platfrom = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
        WechatMoments.ShareParams wxsp = new WechatMoments.ShareParams();

        // Image mode clears the title and text and sends only the remote image URL, so url and
        // sharepath go unused; otherwise a webpage card is built from the title, text, icon and
        // link.
        if ("二维码名片".equals(strFile))
        {
            wxsp.setShareType(Platform.SHARE_IMAGE);
            wxsp.setTitle(null);
            wxsp.setText(null);
            wxsp.setImageUrl(imag);

        } else
        {
            wxsp.setShareType(Platform.SHARE_WEBPAGE);
            wxsp.setTitle(title);
            wxsp.setText(text);
            wxsp.setImagePath(sharepath);
            wxsp.setUrl(url);
        }
        // The listener is attached before share, so the result arrives through the toasts in
        // callback.
        Platfrom.setPlatformActionListener(callback);
        Platfrom.share(wxsp);
    }

    /**
     * 分享微信好友
     */
    private void share_WxFriend(String title, String text, String sharepath, String url)
    {

        if (!CommUtils.isWeixinAvilible(mContext)) {
            CommonUtilsKt.showShortToast(mContext, mContext.getString(R.string.uninstalled_wx));
            return;
        }

        Platform Platfrom = ShareSDK.getPlatform(mContext, Wechat.NAME);

        Platform.ShareParams wxsp = new Platform.ShareParams();

        // Branches the same way as share_CircleFriend, so both targets receive identical content.
        if ("二维码名片".equals(strFile))
        {
            wxsp.setShareType(Platform.SHARE_IMAGE);
            wxsp.setTitle(null);
            wxsp.setText(null);
            wxsp.setImageUrl(imag);

        } else
        {
            wxsp.setShareType(Platform.SHARE_WEBPAGE);
            wxsp.setTitle(title);
            wxsp.setText(text);
            wxsp.setUrl(url);
            wxsp.setImagePath(sharepath);
        }
        Platfrom.setPlatformActionListener(callback);
        Platfrom.share(wxsp);

    }


    /**
     * 分享成功与失败回调
     */
    private PlatformActionListener callback = new PlatformActionListener()
    {
        // One listener serves both platforms: an error shows a failure toast, completion shows a
        // success toast, and a cancel shows nothing.
        public void onError(Platform plat, int action, Throwable t)
        {
            //错误监听
            CommonUtilsKt.showShortToast(mContext, "分享失败");
        }
        public void onComplete(Platform plat, int action, HashMap<String, Object> res)
        {
            CommonUtilsKt.showShortToast(mContext, "分享成功");
        };
        public void onCancel(Platform plat, int action)
        {
            //操作取消的监听
        }
    };


}
