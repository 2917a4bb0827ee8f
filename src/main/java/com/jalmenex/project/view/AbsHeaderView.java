package com.jalmenex.project.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

/**
 * A header of a ListView made from one piece of data: a subclass inflates its layout in getView and
 * adds it to the list with addHeaderView.
 */
public abstract class AbsHeaderView<T> {

    protected Activity mActivity;
    protected LayoutInflater mInflate;
    protected T mEntity;

    public AbsHeaderView(Activity activity) {
        this.mActivity = activity;
        this.mInflate = LayoutInflater.from(activity);
    }

    /** Adds the header for t to listView; nothing is added for no data (null or an empty list). */
    public boolean fillView(T t, ListView listView) {
        if (t == null || (t instanceof List && ((List<?>) t).isEmpty())) {
            return false;
        }
        this.mEntity = t;
        getView(t, listView);
        return true;
    }

    protected abstract void getView(T t, ListView listView);
}
