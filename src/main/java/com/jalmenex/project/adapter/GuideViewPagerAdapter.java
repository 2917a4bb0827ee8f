/*
 * Feeds a ViewPager one full-size ImageView per bitmap in the list, stretched to fill the page
 * with FIT_XY. instantiateItem creates and adds each page and returns the view itself as its key.
 * isViewFromObject matches that key by identity, and destroyItem removes it from the container. A
 * null list gives zero pages.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class GuideViewPagerAdapter extends PagerAdapter {
    private ArrayList<Bitmap> bmpLists;
    private Context mContext;

    public GuideViewPagerAdapter(Context pContext, ArrayList<Bitmap> pBimpLists) {
        bmpLists = pBimpLists;
        mContext = pContext;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
        // Posts a redraw of the pager once a batch of page changes is done.
        container.postInvalidate();
    }

    @Override
    public int getCount() {
        return bmpLists != null ? bmpLists.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView subviews = new ImageView(mContext);
        subviews.setImageBitmap(bmpLists.get(position));
        subviews.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(subviews, layoutParams);
        return subviews;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    public Parcelable saveState() {
        // Returning null means this adapter contributes no saved state.
        return null;
    }

    public void startUpdate(View container) {
    }
}
