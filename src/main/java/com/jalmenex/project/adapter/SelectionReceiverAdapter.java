/*
 * Lists workers by name, each with a checkbox that mirrors the worker's isSelect flag. setData
 * only stores the list reference, so the caller must call notifyDataSetChanged afterwards for the
 * list to redraw. A null list yields no rows.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.WorkerListBean;

import java.util.List;

public class SelectionReceiverAdapter extends BaseAdapter {

    private final Context mContext;
    private List<WorkerListBean.ListBean> mData;

    public SelectionReceiverAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list without copying it or notifying observers.
     */
    public void setData(List<WorkerListBean.ListBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        if (convertView == null) {
            // Inflated against the parent without attaching, so the row root's layout params
            // apply; the holder saves the two views for recycling.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selection_receiver, parent, false);
            vh = new ViewHolder();
            vh.mTvName = convertView.findViewById(R.id.item_selection_receiver_tv_name);
            vh.mCheckBox = convertView.findViewById(R.id.item_selection_receiver_checkBox);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        WorkerListBean.ListBean bean = mData.get(position);
        // Null entries are skipped; for the others the checkbox is set from the bean on every
        // bind, because a recycled row still carries the previous worker's state.
        if (bean != null) {
            vh.mTvName.setText(bean.getWorkerName());
            vh.mCheckBox.setChecked(bean.isSelect());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        CheckBox mCheckBox;

    }
}
