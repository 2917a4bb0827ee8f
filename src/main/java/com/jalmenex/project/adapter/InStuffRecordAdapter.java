/*
 * Lists stock-in records in a ListView, one row per InRecordInfo with name, spec and a
 * three-colour price line. setData replaces the backing list and refreshes. getView reuses rows
 * through a ViewHolder stored in the view tag and rebinds every field on each call.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.InRecordInfo;

import java.util.ArrayList;

/**
 * 入库记录ListView adapter
 */
public class InStuffRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<InRecordInfo> list = new ArrayList<>();
    public InStuffRecordAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public void setData(ArrayList<InRecordInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so this method returns 0 instead of failing after
        // setData(null).
        return list == null?0:list.size()>0?list.size():0;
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
        ViewHolder viewHolder = null;
        // A new row is inflated and its three TextViews cached in the tag. A recycled row skips
        // the lookups and only has its text rebound below.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_in_record,null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.format = (TextView) convertView.findViewById(R.id.format_model);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InRecordInfo info = list.get(position);
        String name = info.getName();
        String brand = info.getBrand();
        // Brand is appended only when non-empty. Name "Pump" with brand "P2" shows "Pump | P2",
        // while an empty or null brand shows just "Pump".
        if (!TextUtils.isEmpty(brand)){
            viewHolder.name.setText(name+" | "+brand);
        }else {
            viewHolder.name.setText(name);
        }

        viewHolder.format.setText("规格/型号  "+info.getSpec());
        // Built as HTML so one TextView shows grey label text, the price in red, then "/unit" in
        // grey. For price 12 and unit box, the line ends in "12/box".
        viewHolder.price.setText(Html.fromHtml("<font color='#aaaaaa'>单价  </font>" +
                "<font color='#ff3333'>" + info.getPrice() + "</font>" +
                "<font color='#aaaaaa'>/" + info.getUnit() + "</font>"));
        return convertView;
    }
    class ViewHolder{
        TextView name,format,price;
    }
}
