package com.jalmenex.project.adapter;

import android.view.View;
import android.view.ViewGroup;

/** Items of a MyHorizontalScrollView: how many, which, and the view of each. */
public abstract class HorizontalScrollViewAdapter {
    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
