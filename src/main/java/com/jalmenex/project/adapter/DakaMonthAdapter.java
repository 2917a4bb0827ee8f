/*
 * Shows a month of attendance per person as list rows: group, worker name, job, a work-shifts
 * figure, four counts and an avatar. setData swaps the list and asks the view to redraw, and
 * getView reads the current list by position. Rows are inflated once and reused through a holder
 * stored as the view's tag. The list must be non-null, because getCount calls size on it directly.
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
import com.jalmenex.project.bean.personmonth.MonthPeopleInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class DakaMonthAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor argument replaces this empty list, so a null argument leaves the field null.
     */
    private List<MonthPeopleInfo> list=new ArrayList<>();

    public DakaMonthAdapter(Context context, List<MonthPeopleInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<MonthPeopleInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Has no null guard, so the constructor and setData both need a non-null list.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder viewHolder=null;
        // A fresh row is inflated and its nine child views are cached; a recycled row takes its
        // holder back from the tag.
        if (view == null) {
            viewHolder = new viewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.monthdakaitem, null);
            viewHolder.groupname=(TextView)view.findViewById(R.id.group_name);
            viewHolder.peoplename=(TextView) view.findViewById(R.id.people_name);
            viewHolder.worktype=(TextView)view.findViewById(R.id.work_type);
            viewHolder.drection=(TextView)view.findViewById(R.id.direction);
            viewHolder.chidao=(TextView)view.findViewById(R.id.chidao_num);
            viewHolder.zaotui=(TextView)view.findViewById(R.id.zaotui_num);
            viewHolder.queka=(TextView)view.findViewById(R.id.queka_num);
            viewHolder.kuanggong=(TextView)view.findViewById(R.id.nocion_num);
            viewHolder.head=(RoundImageView) view.findViewById(R.id.project_head);
            view.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) view.getTag();
        }
        viewHolder.groupname.setText(list.get(i).getGroupName());
        viewHolder.peoplename.setText(list.get(i).getWorkerName());
        // The job is set apart from the worker name by " / ".
        viewHolder.worktype.setText(" / "+list.get(i).getJob());
        // The work-shifts value is shown followed by fixed suffix text.
        viewHolder.drection.setText(list.get(i).getWorkShiftsRevise() +"个工");
        // Concatenating with "" turns a numeric count into text, so it is not passed to the
        // setText overload that treats an int as a resource id.
        viewHolder.chidao.setText(list.get(i).getLateTimes()+"");
        viewHolder.zaotui.setText(list.get(i).getEarlyTimes()+"");
        viewHolder.queka.setText(list.get(i).getAbsentTimes()+"");
        viewHolder.kuanggong.setText(list.get(i).getAbsentDays()+"");
        String showFace = list.get(i).getShowFace();
        // A null or empty face address shows the img_worker placeholder; otherwise the helper
        // loads the image and is given the same placeholder.
        if(TextUtils.isEmpty(showFace)){
            viewHolder.head.setImageResource(R.mipmap.img_worker);
        }else {
            DisPlayImgHelper.displayBlendImgView(context,viewHolder.head,showFace,R.mipmap.img_worker);
        }
        return view;
    }

    /**
     * Its name matches the local variable in getView; Java still resolves the cast and the
     * constructor call to this class, because those positions expect a type.
     */
    class viewHolder {
        TextView groupname;
        TextView peoplename;
        TextView worktype;
        TextView drection;
        TextView chidao;
        TextView zaotui;
        TextView queka;
        TextView kuanggong;
        RoundImageView head;

    }
}
