/*
 * Generic list adapter base that holds a list of items and a row layout id. For each row, getView
 * gets a holder from ViewHolder.get using the recycled view, the parent and the layout id. It
 * passes that holder, the item and the position to the subclass's convert, then returns the
 * holder's view. Subclasses only implement convert, and setData swaps the list and notifies
 * attached views to redraw.
 */
package com.valnelin.labor.ui.activity.mineActivity.yjfkImg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;

    /**
     * The list is kept by reference and not copied, so any change the caller makes to it shows on
     * the next redraw.
     */
    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    // 设置要刷新的数据
    public void setData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data exists; getItem
        // still expects a non-null list.
        if (mDatas == null) {
            return 0;
        } else {
            return mDatas.size() > 0 ? mDatas.size() : 0;
        }
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

}
