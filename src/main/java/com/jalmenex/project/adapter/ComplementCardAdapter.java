/*
 * Shows people with their group name and job, and lets a tap on a row toggle the person as chosen,
 * with at most five chosen per group. groupNames holds one group id for each chosen person, so
 * counting a group id's occurrences gives how many of that group are chosen. Each tap updates the
 * person's choose flag, the check mark, checkList and groupNames together, then passes checkList
 * to AddPersonCallBack. With the two-argument constructor there is no callback and rows are
 * display-only.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.PersionInfo;
import com.jalmenex.project.interfaces.AddPersonCallBack;

import java.util.ArrayList;
import java.util.List;

public class ComplementCardAdapter extends BaseAdapter {
    private List<PersionInfo> list = new ArrayList<PersionInfo>();
    private Context context;
    /**
     * Stays null with the two-argument constructor, which also leaves groupNames null, so the tap
     * handler below is never set up.
     */
    private AddPersonCallBack callBack = null;
    /**
     * People chosen through taps in this adapter. It starts empty and does not include people who
     * arrived with choose already set.
     */
    private List<PersionInfo> checkList = new ArrayList<>();
    /**
     * The caller's list, changed in place. A group id appears once for every chosen person in that
     * group.
     */
    private ArrayList<String> groupNames;

    public ComplementCardAdapter(Context context, List<PersionInfo> list) {
        this.context = context;
        this.list = list;
    }

    public ComplementCardAdapter(Context context, List<PersionInfo> list, ArrayList<String> groupNames, AddPersonCallBack callBack) {
        this.groupNames = groupNames;
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }

    public void setData(List<PersionInfo> list) {
        this.list = list;

        notifyDataSetChanged();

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
        viewHolder holder;
        if (null == convertView) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.complementcardadapteritem, null);
            holder.groupname = (TextView) convertView.findViewById(R.id.group_name);
            holder.workname = (TextView) convertView.findViewById(R.id.people_name);
            holder.wprktype = (TextView) convertView.findViewById(R.id.work_type);
            holder.choose = (ImageView) convertView.findViewById(R.id.choose);
            holder.check_layout = (RelativeLayout) convertView.findViewById(R.id.check_layout);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Visibility is set on every bind, for new and recycled rows alike, from the choose flag.
        if (list.get(position).getChoose()) {
            holder.choose.setVisibility(View.VISIBLE);
        } else {
            holder.choose.setVisibility(View.GONE);
        }

        holder.groupname.setText(list.get(position).getGroupName());

        holder.workname.setText(list.get(position).getName());

        // Prefixed with "/" so the job reads as a suffix after the name.
        holder.wprktype.setText("/" + list.get(position).getJob());

        if (null != callBack) {
            holder.check_layout.setOnClickListener(v -> {//切换选中状态 取消时移除数据 选中时加上数据
                PersionInfo personInfo = list.get(position);//当前数据
                String groupId = personInfo.getGroupId();//当前groupId
                if (personInfo.getChoose()) {//状态 已选中
                    // remove(Object) drops just one occurrence of the group id, lowering that
                    // group's count by one.
                    groupNames.remove(groupId);
                    holder.choose.setVisibility(View.GONE);
                    personInfo.setChoose(false);
                    checkList.remove(personInfo);
                    list.get(position).setChoose(false);
                } else {//状态 未选中
                    // First chosen member of a group: the id is absent, so it is added without
                    // counting.
                    if (!groupNames.contains(groupId)) {//没有重复元素 添加后显示选中标记
                        groupNames.add(groupId);
                        holder.choose.setVisibility(View.VISIBLE);
                        personInfo.setChoose(true);
                        checkList.add(personInfo);
                        list.get(position).setChoose(true);
                    } else {//重复了
                        // Counts how many chosen people already belong to this group.
                        int leaderCount = 0;
                        for (int i = 0; i < groupNames.size(); i++) {

                            if (groupId.equals(groupNames.get(i))) {
                                leaderCount++;
                            }
                        }
                        // Example: if groupNames already holds "g1" five times, leaderCount is 5,
                        // the tap is refused, and only a toast is shown.
                        if (leaderCount < 5) {
                            groupNames.add(groupId);
                            holder.choose.setVisibility(View.VISIBLE);
                            personInfo.setChoose(true);
                            checkList.add(personInfo);
                            list.get(position).setChoose(true);
                        } else {
                            CommonUtilsKt.showShortToast(context, "同一班组内最多只能设置5个班组长");
                        }
                    }
                }

                // Runs after every tap, including a refused one, with the current checkList.
                callBack.getAddContacts(checkList);
            });
        }
        return convertView;
    }

    class viewHolder {
        TextView groupname;
        TextView workname;
        TextView wprktype;
        ImageView choose;
        RelativeLayout check_layout;
    }

}
