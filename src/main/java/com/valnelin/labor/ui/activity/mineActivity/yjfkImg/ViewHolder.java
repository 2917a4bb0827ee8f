/*
 * Caches a list row and its child views. get inflates a new row only when the list offers no
 * recycled view and tags the row with its holder; otherwise it reuses the tagged holder and
 * updates its position. getView looks up each id with findViewById once and keeps the result in
 * mViews, keyed by resource id, so later calls on the same row skip the search.
 */
package com.valnelin.labor.ui.activity.mineActivity.yjfkImg;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A row of CommonAdapter: inflated once, its views found once and kept.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds the holder again; a convertView that was not created here has
        // no ViewHolder tag, and the cast in get would fail.
        mConvertView.setTag(this);
    }

    /** The holder of convertView, or a new row when there is none. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Updated on reuse, because a recycled row may now show a different item.
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the actual view, or a
        // ClassCastException occurs where the result is assigned.
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        // Chainable setter; the id must name an ImageView in this row.
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }
}
