package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.interfaces.AddContactsCallBack;

import java.util.List;

/**
 * Phone contacts to add to the project, sorted by initial: the card list of CommonSortAdapter, where
 * contacts already in the project (exit set) show checked and cannot be picked.
 */
public class CommonAddSortAdapter extends CommonSortAdapter {

    public CommonAddSortAdapter(Context mContext, List<ProjectMemberInfo> list, AddContactsCallBack callBack) {
        super(mContext, callBack);
        updateListView(list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        ProjectMemberInfo info = (ProjectMemberInfo) getItem(position);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.check.setChecked(info.isCheck() || info.isExit());
        viewHolder.check.setEnabled(!info.isExit());
        return view;
    }

    @Override
    void check(ViewHolder viewHolder, int position) {
        if (((ProjectMemberInfo) getItem(position)).isExit()) {
            viewHolder.check.setChecked(true);
            return;
        }
        super.check(viewHolder, position);
    }
}
