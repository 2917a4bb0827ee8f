/*
 * Loads images into an ImageView in two ways. One uses Picasso for a URL and falls back to the
 * default head when the URL is empty. The other uses Universal Image Loader for a remote or local
 * path.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valnelin.labor.R;
import com.squareup.picasso.Picasso;

public class DisPlayImgHelper {

    private static DisplayImageOptions options;

    public static void displayImg(Context context, ImageView ivShow, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            ivShow.setImageResource(R.mipmap.default_head);
        } else {
            Picasso.with(context).load(imgUrl).placeholder(R.color.txt_gray_bit).into(ivShow);
        }
    }

    /**
     * 显示图片 网络图片&本地图片
     *
     * @param ivShow 显示到imageView
     */
    public static void displayImg(Context context, ImageView ivShow, String path, boolean isLocal) {
        String imgPath = isLocal ? ("file://" + path) : path;
        ImageLoader.getInstance().displayImage(imgPath, ivShow, options);
    }
}
