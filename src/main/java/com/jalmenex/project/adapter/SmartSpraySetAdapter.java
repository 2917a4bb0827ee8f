/*
 * The rule list is given once at construction and kept by reference, so changes made by the owner
 * show after notifyDataSetChanged. getView binds each rule and wires four taps to
 * OnDeleteCallBack: the start time, the end time, the toggle and delete. Each passes the row
 * position so the owner can act on the matching rule.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.SprayRuleListBean;

import java.util.ArrayList;

/**
 * Timed spray rules of one device. Each row shows the start and end time ("HH:mm"), a toggle for
 * the rule's status ("1" on, "0" off) and a delete button; all three go to OnDeleteCallBack.
 */
public class SmartSpraySetAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SprayRuleListBean> mData;
    private OnDeleteCallBack mCallBack;

    public SmartSpraySetAdapter(Context context, ArrayList<SprayRuleListBean> data, OnDeleteCallBack callBack) {
        this.mContext = context;
        this.mData = data;
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // A null list returns null here, which matches the zero count.
        return mData != null ? mData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_smart_spray_set, null);
            holder = new ViewHolder();
            holder.mTvStart = view.findViewById(R.id.item_spray_set_tv_start);
            holder.mTvEnd = view.findViewById(R.id.item_spray_set_tv_end);
            holder.mIvToggle = view.findViewById(R.id.item_spray_set_iv_toggle);
            holder.mTvDelete = view.findViewById(R.id.item_spray_set_tv_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SprayRuleListBean bean = mData.get(position);
        holder.mTvStart.setText(bean.getStartTime());
        holder.mTvEnd.setText(bean.getEndTime());
        // The icon is chosen by an exact match of the status with "0". Any other value, including
        // null, gets the other icon.
        holder.mIvToggle.setImageResource("0".equals(bean.getStatus())
                ? R.mipmap.icon_spray_open : R.mipmap.icon_spray_close);
        // The flag "start" or "end" tells select which time the tapped view edits.
        holder.mTvStart.setOnClickListener(v -> mCallBack.select(position, v, "start"));
        holder.mTvEnd.setOnClickListener(v -> mCallBack.select(position, v, "end"));
        // Passes the status the bean held when it was bound, together with the toggle view.
        holder.mIvToggle.setOnClickListener(v -> mCallBack.toggle(bean.getStatus(), (ImageView) v, position));
        // Reports the rule's id along with its position.
        holder.mTvDelete.setOnClickListener(v -> mCallBack.delete(bean.getId(), position));
        return view;
    }

    static class ViewHolder {
        TextView mTvStart;
        TextView mTvEnd;
        ImageView mIvToggle;
        TextView mTvDelete;
    }

    /**
     * Implemented by the owner of the list, which receives every row action through it.
     */
    public interface OnDeleteCallBack {
        void delete(long id, int position);

        void toggle(String status, ImageView imageView, int position);

        void select(int position, View v, String flag);
    }
}
