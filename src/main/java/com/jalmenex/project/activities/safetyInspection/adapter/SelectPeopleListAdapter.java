/*
 * ListView adapter for picking project members grouped by sort letter. Each row shows the member's
 * check state, name, mobile number, and a circle-cropped head image loaded with Glide. A header
 * with the uppercase first character of getSortLetter is shown only on the first row that has that
 * character, found by scanning from the top, so groups show correctly only when members with the
 * same letter are adjacent. setData swaps the list and redraws.
 */
package com.jalmenex.project.activities.safetyInspection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;

import java.util.List;

public class SelectPeopleListAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Replaced as a whole by setData; every lookup indexes into it directly.
     */
    private List<ProjectMemberInfo> list;


    public SelectPeopleListAdapter(Context mActivity, List<ProjectMemberInfo> list) {
        this.mContext = mActivity;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when none is recycled, and its holder is kept in the tag for
        // reuse.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_select_safety_people, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProjectMemberInfo model = list.get(position);
        // Both states are set, so a recycled row never keeps the previous member's check mark.
        if (!model.isCheck()) {
            viewHolder.mCheck.setChecked(false);
        } else {
            viewHolder.mCheck.setChecked(true);
        }
        viewHolder.mTitle.setText(model.getName());
        viewHolder.mPhone.setText(model.getMobile());

        int section = getSectionForPosition(position);
        // Example with sort letters "a", "A", "b": row 0 has section 65 and first position 0, so
        // it shows header "a"; row 1 also maps to 0, so its header is hidden; row 2 has section 66
        // and first position 2, so it shows header "b".
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setText(model.getSortLetter());
            viewHolder.mLtTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLtTitle.setVisibility(View.GONE);
        }
        // The same default image is used while loading and on failure, including a null URL.
        Glide.with(mContext).load(list.get(position).getHeadImg()).placeholder(R.mipmap.img_user_tx03).error(R.mipmap.img_user_tx03).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mImg);
        return convertView;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the uppercased first letter, e.g. 'b' gives 66. Throws
        // on a null or empty sort letter.
        return list.get(position).getSortLetter().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each getView costs O(n) on top of binding. Every sort
        // letter it passes must be non-empty.
        for (int i = 0; i < getCount(); i++) {
            ProjectMemberInfo model = list.get(i);
            String sortStr = model.getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // Returned when no row matches; getView never gets it, because its section comes from an
        // existing row.
        return -1;
    }


    /**
     * Binds by view ids from item_select_safety_people; mLayoutCheck and view are looked up but
     * not used by this adapter.
     */
    static class ViewHolder {
        public View view;
        TextView tvLetter;
        LinearLayout mLtTitle;
        public TextView mTitle;
        public TextView mPhone;
        public ImageView mImg;
        public CheckBox mCheck;
        public RelativeLayout mLayoutCheck;

        ViewHolder(View v) {
            view = v;
            mLtTitle = v.findViewById(R.id.iLtTitle);
            tvLetter = v.findViewById(R.id.iTxLetter);
            mTitle = v.findViewById(R.id.title);
            mPhone = v.findViewById(R.id.phone);
            mImg = v.findViewById(R.id.img);
            mCheck = v.findViewById(R.id.check);
            mLayoutCheck = v.findViewById(R.id.layout_check);
        }
    }

    /**
     * Replaces the reference without copying and redraws every visible row.
     */
    public void setData(List<ProjectMemberInfo> mlist) {
        this.list = mlist;
        notifyDataSetChanged();
    }
}
