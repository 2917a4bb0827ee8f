package com.jalmenex.project.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.squareup.picasso.Picasso;

public class DisPlayImgHelper {

    public static void displayImg(Context context, ImageView iv, String path){
        if (TextUtils.isEmpty(path)) {
            iv.setImageResource(R.mipmap.default_head);
        } else {
            Picasso.with(context).load(path)
                    .placeholder(R.color.txt_gray_bit)
                    .into(iv);
        }
    }

    /**
     * Resizes to the given width and height in pixels, then centerCrop fills that box, cropping
     * the overflow instead of distorting it.
     */
    public static void displayImg(Context context, ImageView iv, int weight, int height, String path){
        if (TextUtils.isEmpty(path)) {
            iv.setImageResource(R.color.txt_gray_bit);
        } else {
            Picasso.with(context).load(path)
                    .resize(weight,height)
                    .centerCrop()
                    .into(iv);
        }
    }

    /**
     * Only the caller's flag decides the scheme, so with isLocalPic false the path must already be
     * a loadable URI.
     */
    public static void displayImg(Context context, ImageView img, String path, boolean isLocalPic) {
        if (isLocalPic) {
            path = "file://"+path;
        }
        ImageLoader.getInstance().displayImage(path,img, BaseActivity.options);
    }

    public static void displayBlendImg(Context context, ImageView img, String path) {
        try {
            if(!path.contains("https") && !path.contains("http")) {
                path = "file://"+path;
            }
            ImageLoader.getInstance().displayImage(path,img, BaseActivity.options);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void displayBlendImgView(Context context, ImageView img, String path, int resId){
        // resId is shown while loading, for a null or empty URI and on failure. RGB_565 uses half
        // the memory per pixel of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(resId) // resource or drawable
                .showImageForEmptyUri(resId) // resource or drawable
                .showImageOnFail(resId) // resource or drawable
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        try {
            // Unlike displayBlendImg, a null path skips the prefix and reaches the loader, which
            // shows resId as the empty-URI image.
            if(path != null && !path.contains("https") && !path.contains("http")) {
                path = "file://"+path;
            }
            ImageLoader.getInstance().displayImage(path,img, options);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
