package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T that it keeps: subclasses inflate their rows with mInflater and
 * may refill the list with clearAll and addALL.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public BaseListAdapter(Context context, List<T> list) {
        this(context);
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void clearAll() {
        mList.clear();
    }

    public void addALL(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
