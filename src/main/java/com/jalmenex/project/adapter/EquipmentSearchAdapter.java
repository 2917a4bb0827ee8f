/*
 * Shows search results from EquipmentBean.ListBean records. Each row has a circle-cropped face
 * picture loaded by Glide, the worker's name and the IMEI in parentheses. setData stores the list,
 * and getCount and getItem treat a missing list as empty.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.EquipmentBean;

import java.util.List;

/**
 * 类描述:搜索人员列表Adapter
 */
public class EquipmentSearchAdapter extends BaseAdapter {
    private final Context context;
    private List<EquipmentBean.ListBean> beanList;

    public EquipmentSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (beanList!=null){
            return beanList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (beanList!=null){
            return beanList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder viewHolder;
        if (itemView == null) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it. The ListView adds the row itself.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_equipment_search, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mIvHead = itemView.findViewById(R.id.item_personnel_list_iv_head);
            viewHolder.mTvName = itemView.findViewById(R.id.item_personnel_list_tv_name);
            viewHolder.mTvImei = itemView.findViewById(R.id.item_personnel_list_tv_number);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // beanList needs no null check here, since getCount returns 0 while it is unset and no row
        // is then requested.
        EquipmentBean.ListBean listBean = beanList.get(position);
        if (listBean != null){
            // circleCropTransform crops the loaded face to a circle before it goes into the head
            // view.
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(context).load(listBean.getVerifyFace()).apply(requestOptions).into(viewHolder.mIvHead);
            viewHolder.mTvName.setText(listBean.getWorkerName());
            viewHolder.mTvImei.setText("("+listBean.getImei()+")");
        }
        return itemView;
    }

    /**
     * Only stores the list and does not call notifyDataSetChanged. Rows update when the caller
     * notifies or when the list next lays out.
     */
    public void setData(List<EquipmentBean.ListBean> beanList) {
        this.beanList = beanList;
    }

    static class ViewHolder {
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvImei;
    }
}
