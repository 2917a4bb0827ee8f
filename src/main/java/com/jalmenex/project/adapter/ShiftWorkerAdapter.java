/*
 * Lists workers one row each, showing the group name, the worker name and the job taken from a
 * WorkerInfo. The list passed to the constructor or to setData is held by reference and read
 * directly by getCount and getView, so it must not be null.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.WorkerInfo;

import java.util.ArrayList;
import java.util.List;

public class ShiftWorkerAdapter extends BaseAdapter {
    private Context context;

    /**
     * The empty initial list is always replaced by the constructor's argument.
     */
    private List<WorkerInfo> list=new ArrayList<>();

    public ShiftWorkerAdapter(Context context, List<WorkerInfo> list)
    {
        this.context = context;
        this.list = list;
    }

    public void setData(List<WorkerInfo> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewHolder viewHolder = null;
        // The first use inflates complementcardadapteritem and caches its three text views in the
        // tag, so recycled rows skip the lookups.
        if (view == null){
            viewHolder = new viewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.complementcardadapteritem, null);

            viewHolder.groupname = (TextView) view.findViewById(R.id.group_name);
            viewHolder.workname = (TextView) view.findViewById(R.id.people_name);
            viewHolder.wprktype = (TextView) view.findViewById(R.id.work_type);

            view.setTag(viewHolder);
        }else {
            viewHolder = (viewHolder)view.getTag();
        }
        viewHolder.groupname.setText(list.get(i).getGroupName());
        viewHolder.workname.setText(list.get(i).getWorkerName());
        // The job is prefixed with a slash so it reads as a suffix to the name; a job of "X" shows
        // as "/X".
        viewHolder.wprktype.setText("/"+list.get(i).getJob());//工种

        return view;
    }

    class viewHolder{
        TextView groupname;
        TextView workname;
        TextView wprktype;
    }
}
