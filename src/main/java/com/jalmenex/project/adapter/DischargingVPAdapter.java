/*
 * Pages through a fixed list of prebuilt views, with each page's View object serving as its own
 * key. instantiateItem adds the view and returns it, isViewFromObject matches by identity, and
 * destroyItem removes it. A null list yields no pages.
 */
package com.jalmenex.project.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class DischargingVPAdapter extends PagerAdapter {

    private final ArrayList<View> mViewList;

    public DischargingVPAdapter(ArrayList<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        if (mViewList != null) {
            return mViewList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        view.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
