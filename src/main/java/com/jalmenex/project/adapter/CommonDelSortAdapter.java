package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.interfaces.DelContactsCallBack;

import java.util.List;

/**
 * Project members to remove, sorted by initial: the member card list of CommonSortAdapter. With the
 * tag "group" each row shows the member's position (their work group) instead of the mobile.
 */
public class CommonDelSortAdapter extends CommonSortAdapter {

    private String tag;

    public CommonDelSortAdapter(Context mContext, String tag, List<ProjectMemberInfo> list, DelContactsCallBack callBack) {
        super(mContext, callBack);
        this.tag = tag;
        updateListView(list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        if ("group".equals(tag)) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.phone.setText(((ProjectMemberInfo) getItem(position)).getPosition());
        }
        return view;
    }
}
