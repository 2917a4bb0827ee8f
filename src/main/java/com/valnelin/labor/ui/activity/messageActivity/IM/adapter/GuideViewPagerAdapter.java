/*
 * Pages a ViewPager through a list of bitmaps. Each page is a new ImageView added to the container
 * when shown and removed when destroyed. The view itself serves as the page key.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The guide's pages: one full-size picture each.
 */
public class GuideViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<Bitmap> mBitmaps;

    public GuideViewPagerAdapter(Context context, List<Bitmap> bitmaps) {
        mContext = context;
        mBitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mBitmaps == null ? 0 : mBitmaps.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        // Stretches the bitmap to fill the page exactly, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(mBitmaps.get(position));
        // The view must be added to the container before it is returned, or the page shows
        // nothing.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView returned by instantiateItem.
        container.removeView((View) object);
    }
}
