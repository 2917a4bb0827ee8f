package com.jalmenex.project.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items of a MyHorizontalScrollView, as a list adapter does for a list.
 */
public abstract class HorizontalScrollViewAdapter {

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
