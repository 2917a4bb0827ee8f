/*
 * Shows one row per worker with the worker's name and serial number, or "未绑定" in gray when no
 * serial number is bound. The data starts out null and is supplied through setData. setData does
 * not notify the list view, so rows only refresh once the caller calls notifyDataSetChanged.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.WorkerListBean;

import java.util.List;

public class PersonnelSelectionAdapter extends BaseAdapter {
    private final Context mContext;
    private List<WorkerListBean.ListBean> mData;

    public PersonnelSelectionAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Null data counts as zero rows, which keeps getView from reading a missing list.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no data has been set yet.
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the parent's layout params apply
            // to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_personnel_selection, parent, false);
            holder = new ViewHolder();
            holder.mTvName = convertView.findViewById(R.id.item_personnel_selection_tv_name);
            holder.mTvImei = convertView.findViewById(R.id.item_personnel_selection_tv_serial_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled row showing its previous worker.
        WorkerListBean.ListBean data = mData.get(position);
        if (data != null) {
            holder.mTvName.setText(data.getWorkerName());
            String imei = data.getImei();//序列号
            // The text colour is set in both branches, so a recycled row does not keep the gray
            // colour of an unbound worker.
            if (!TextUtils.isEmpty(imei)) {
                holder.mTvImei.setText(imei);
                holder.mTvImei.setTextColor(mContext.getResources().getColor(R.color.color_3));
            } else {
                holder.mTvImei.setText("未绑定");
                holder.mTvImei.setTextColor(mContext.getResources().getColor(R.color.txt_gray_bit));
            }
        }
        return convertView;
    }

    /**
     * Stores the reference only; the caller has to notify the list view.
     */
    public void setData(List<WorkerListBean.ListBean> data) {
        this.mData = data;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvImei;
    }
}
