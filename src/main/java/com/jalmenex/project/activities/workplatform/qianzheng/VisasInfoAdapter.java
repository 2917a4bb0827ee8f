/*
 * Fills a ListView with visa data records, one row per record. Each row shows the record's name,
 * its data regular joined to the shared bianma, and a status icon picked from its submit status.
 * Rows are recycled through a holder kept in the view's tag. The adapter keeps the caller's list
 * reference rather than a copy, so the caller's changes appear after notifyDataSetChanged.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;

import java.util.ArrayList;
import java.util.List;

public class VisasInfoAdapter extends BaseAdapter {

    private String bianma;
    private Context context;


    private List<ProjVisaDataList> list=new ArrayList<ProjVisaDataList>();

    public VisasInfoAdapter(Context mcontext, List<ProjVisaDataList>mlist,String mbianma){
        this.context=mcontext;
        this.list=mlist;
        this.bianma=mbianma;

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

    /**
     * Inflates and binds a holder only when no recycled view is given; a recycled view reuses the
     * holder stored in its tag. Every field is set again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        if(convertView==null)
        {
            viewHolder=new viewHolder();
            convertView=LinearLayout.inflate(context, R.layout.visasinfo_item,null);
            viewHolder.textView01 = (TextView) convertView.findViewById(R.id.itemtext_01);
            viewHolder.textView02 = (TextView) convertView.findViewById(R.id.itemtext_02);
            viewHolder.imageView=(ImageView)convertView.findViewById(R.id.itemtext_03) ;
            convertView.setTag(viewHolder);

        }else
        {
            viewHolder = (VisasInfoAdapter.viewHolder) convertView.getTag();
        }
        viewHolder.textView01.setText(list.get(position).getVisaData());
        // E.g. regular "QZ" with bianma "001" shows "QZ-001"; bianma is the same for every row.
        viewHolder.textView02.setText(list.get(position).getDataRegular()+"-"+bianma);

        /**
         * 判断签证资料是否提交
         *
         */
            if(list.get(position).getSubmitStatus().equals("1")){
                viewHolder.imageView.setBackgroundResource(R.mipmap.icon_data_state03);
            }else if(list.get(position).getSubmitStatus().equals("2")){
                viewHolder.imageView.setBackgroundResource(R.mipmap.icon_data_state02);
            }else if(list.get(position).getSubmitStatus().equals("3")){
                viewHolder.imageView.setBackgroundResource(R.mipmap.icon_data_state01);
            }else
            {
                viewHolder.imageView.setBackgroundResource(R.mipmap.icon_data_state04);
            }
        return convertView;
    }

    class viewHolder
    {
        TextView textView01;
        TextView textView02;
        ImageView imageView;
    }
}
