/*
 * Binds each DateAccount_iteminfo to a row of the account_list_item layout, showing the group
 * name, a shortened leader label and the attendance counts. Four tappable sections in each row
 * start a detail activity. The activity is chosen by the adapter's tag, and the intent carries the
 * tapped section's type string, the current time string, the Cell list and the group's id, name
 * and leader. setData swaps the item list, time string and Cell list together and redraws, so
 * later taps send the new values.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.MonthListItemActivity;
import com.jalmenex.project.activities.workplatform.labour.TodayActivity;
import com.jalmenex.project.activities.workplatform.labour.WrActivity;
import com.jalmenex.project.bean.dateaccountbean.DateAccount_iteminfo;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.view.caleaner.Cell;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseAdapter{
    private List<DateAccount_iteminfo> list;
    private Context context;
    /**
     * Picks both the detail screen and whether the daka count is visible: 1 means WrActivity with
     * the count shown; any other value means TodayActivity or MonthListItemActivity with the count
     * hidden.
     */
    private int tag;
    /**
     * Passed unchanged as the "time" extra of every detail intent.
     */
    private String time;
    /**
     * Starts empty, so taps made before setData send an empty Cell list.
     */
    private ArrayList<Cell> list_riqi = new ArrayList<>();

    /**
     * The list is kept by reference, not copied, so rows reflect later changes to it once
     * notifyDataSetChanged runs.
     */
    public AccountAdapter(Context context, List<DateAccount_iteminfo> list, int tag, String time){
        this.context = context;
        this.list = list;
        this.tag = tag;
        this.time = time;
    }

    /**
     * 刷新数据
     */
    public void setData(List<DateAccount_iteminfo> list, String time, ArrayList<Cell> arrayList){
        // All three values are replaced before the refresh, so the redrawn rows and their click
        // handlers read a matching set.
        this.list = list;
        this.time = time;
        this.list_riqi = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        if(list!=null && list.size()>0){
            return list.get(i);
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if(view == null){
            holder = new ViewHolder();
            // Inflated with no parent, so the row's root layout parameters come from the ListView
            // rather than from the XML.
            view = LayoutInflater.from(context).inflate(R.layout.account_list_item,null);
            holder.groupname = (TextView) view.findViewById(R.id.group_name);
            holder.classleader = (TextView) view.findViewById(R.id.leader_name);
            holder.daka = (TextView) view.findViewById(R.id.daka_num_account);
            holder.kaoqin = (TextView) view.findViewById(R.id.kaoqin_num_account);
            holder.chidao = (TextView) view.findViewById(R.id.chidao_num);
            holder.zaotui = (TextView) view.findViewById(R.id.zaotui_num);
            holder.quka = (TextView) view.findViewById(R.id.queka_num);
            holder.nodaka = (TextView) view.findViewById(R.id.nocion_num);
            holder.chidao_lay = (LinearLayout) view.findViewById(R.id.tital_chidao);
            holder.zaotui_lay = (LinearLayout) view.findViewById(R.id.tital_zaotui);
            holder.queka_lay = (LinearLayout) view.findViewById(R.id.tital_queka);
            holder.kuangg_lay = (LinearLayout) view.findViewById(R.id.tital_kuangg);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.groupname.setText(list.get(position).getGroupName());
        holder.daka.setText(list.get(position).getAllCount()+"");
        holder.kaoqin.setText(list.get(position).getGroupMemberCount()+"人");

        String leadname = list.get(position).getLeaderName();
        // With no leader, only the label is shown. With several comma-separated names, only the
        // first is shown: "X,Y" becomes the label plus "X,...", while "X" is shown whole.
        if(StringUtils.isEmpty(leadname)){
            holder.classleader.setText("班组长：");
        }else{
            String [] sp = leadname.split(",");
            if(sp.length>1){
                holder.classleader.setText("班组长："+sp[0]+",...");
            }else{
                holder.classleader.setText("班组长："+leadname);
            }
        }

        holder.chidao.setText(list.get(position).getLateCount()+"");
        holder.zaotui.setText(list.get(position).getEarlyCount()+"");
        holder.quka.setText(list.get(position).getAbsentTimesCount()+"");
        holder.nodaka.setText(list.get(position).getAbsentDaysCount()+"");

        // Visibility is set on every bind because a recycled row may carry the state of a row
        // bound under another tag.
        if(tag == 1){
            holder.daka.setVisibility(View.VISIBLE);
        }else{
            holder.daka.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row never keeps the position of the
        // row it last showed. The handler reads list, time and list_riqi when tapped, so it picks
        // up any data set by setData since binding.
        holder.chidao_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Only the chidao section goes to TodayActivity when tag is not 1; the other three
                // sections go to MonthListItemActivity.
                if(tag == 1){
                    intent.setClass(context,WrActivity.class);
                }else{
                    intent.setClass(context,TodayActivity.class);
                }
                intent.putExtra("type","chidao");
                intent.putExtra("time",time);
                // An ArrayList goes in as a Serializable extra, so every Cell must be serializable
                // when the activity is launched.
                intent.putExtra("list",list_riqi);
                // The group fields are read from the current list at tap time, so after setData a
                // stale row sends the data now at the same position.
                intent.putExtra("groupid",list.get(position).getGroupId());
                intent.putExtra("groupname",list.get(position).getGroupName());
                intent.putExtra("leadername",list.get(position).getLeaderName());
                context.startActivity(intent);
            }
        });

        holder.zaotui_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if(tag == 1){
                    intent.setClass(context,WrActivity.class);
                }else{
                    intent.setClass(context,MonthListItemActivity.class);
                }
                intent.putExtra("type","zaotui");
                intent.putExtra("time",time);
                intent.putExtra("list",list_riqi);
                intent.putExtra("groupid",list.get(position).getGroupId());
                intent.putExtra("groupname",list.get(position).getGroupName());
                intent.putExtra("leadername",list.get(position).getLeaderName());
                context.startActivity(intent);
            }
        });

        holder.queka_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if(tag == 1){
                    intent.setClass(context,WrActivity.class);
                }else{
                    intent.setClass(context,MonthListItemActivity.class);
                }
                intent.putExtra("type","queka");
                intent.putExtra("time",time);
                intent.putExtra("list",list_riqi);
                intent.putExtra("groupid",list.get(position).getGroupId());
                intent.putExtra("groupname",list.get(position).getGroupName());
                intent.putExtra("leadername",list.get(position).getLeaderName());
                context.startActivity(intent);
            }
        });

        holder.kuangg_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if(tag == 1){
                    intent.setClass(context,WrActivity.class);
                }else{
                    intent.setClass(context,MonthListItemActivity.class);
                }
                intent.putExtra("type","kuangg");
                intent.putExtra("time",time);
                intent.putExtra("list",list_riqi);
                intent.putExtra("groupid",list.get(position).getGroupId());
                intent.putExtra("groupname",list.get(position).getGroupName());
                intent.putExtra("leadername",list.get(position).getLeaderName());
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Holds the views found once per inflated row. It is stored in the row's tag and reused each
     * time that row is recycled.
     */
    class ViewHolder{
        TextView groupname;/*班组名称*/
        TextView classleader;/*班组长*/
        TextView daka;/*打卡力*/
        TextView kaoqin;/*考勤人数*/
        TextView chidao;/*迟到*/
        TextView zaotui;/*早退*/
        TextView quka;/*缺卡*/
        TextView nodaka;/*未打卡*/
        LinearLayout chidao_lay;
        LinearLayout zaotui_lay;
        LinearLayout queka_lay;
        LinearLayout kuangg_lay;
    }
}
