package com.jalmenex.project.base;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base of the manager side's activities. It keeps the screen metrics that screens size their views
 * with, taken in onCreate before the subclass sets its content.
 */
public class BaseActivity extends AppCompatActivity {

    public float mDensity;
    public int mDensityDpi;
    public int mWidth;
    public int mHeight;
    /** Scale against a 720x1280 layout, the tighter axis. */
    public float mRatio;
    /** 50 dp in pixels. */
    public int mAvatarSize;
    /** Parses the server's replies in the screens' handlers. */
    public Gson gson = new Gson();
    /** How DisPlayImgHelper's image loads are shown: kept in memory and on disk. */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        mRatio = Math.min((float) mWidth / 720, (float) mHeight / 1280);
        mAvatarSize = (int) (50 * mDensity);
    }
}
