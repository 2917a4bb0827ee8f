/*
 * Binds a list of ProjVisaDataList items to a grid of checkable text cells, one cell per item,
 * with getVisaData() as the label and getIschickd() as the checked state. The adapter keeps the
 * caller's list reference rather than a copy, so changes to those items appear the next time a
 * cell is bound.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.jalmenex.project.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private List<ProjVisaDataList> list;
    private Context context;

    public GridViewAdapter(Context context, List<ProjVisaDataList> list) {
        super();
        this.context = context;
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
        viewHolder viewHolder;
        // Only a fresh view is inflated and given a holder; a recycled convertView already carries
        // its holder in its tag, which saves the findViewById lookup.
        if (convertView == null) {
            viewHolder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grideitem, null);
            viewHolder.view = (CheckedTextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        viewHolder.view.setText(list.get(position).getVisaData());
        // Both branches set the checked state because a recycled cell would otherwise keep the
        // state its previous item left behind.
        if (list.get(position).getIschickd() == true) {
            viewHolder.view.setChecked(true);
        } else {
            viewHolder.view.setChecked(false);
        }

        return convertView;
    }

    class viewHolder {
        CheckedTextView view;
    }
}
