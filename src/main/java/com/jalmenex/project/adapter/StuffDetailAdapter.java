/*
 * Holds one list of movements that setData replaces before redrawing. getView fills a recycled or
 * new row, choosing the direction label, the counterpart field and the quantity's sign from the
 * item's type.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.StockDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock movements of one material: stock-in (type 1, with its supplier) or stock-out (type 2,
 * with its receiver), date, operator and quantity (added for in, taken for out).
 */
public class StuffDetailAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Empty until setData, so there are no rows at first.
     */
    private List<StockDetailInfo> list = new ArrayList<>();

    public StuffDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<StockDetailInfo> list) {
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
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached to it.
            convertView = inflater.inflate(R.layout.item_stuff_detail, parent, false);
        }
        StockDetailInfo info = list.get(position);
        // Only type 1 counts as stock-in; any other value, not just 2, is shown as stock-out. Type
        // 1, num 5 and unit "kg" give "+5kg", while type 2 or 0 gives "-5kg". A null unit is
        // dropped, and a null supplier or receiver leaves just the label.
        boolean in = info.getType() == 1;
        ((TextView) convertView.findViewById(R.id.in_out_type)).setText(in ? "入库" : "出库");
        ((TextView) convertView.findViewById(R.id.time)).setText(info.getOccurDate());
        ((TextView) convertView.findViewById(R.id.content)).setText(in
                ? "供应商  " + (info.getSupplier() == null ? "" : info.getSupplier())
                : "领用人  " + (info.getReceiptor() == null ? "" : info.getReceiptor()));
        ((TextView) convertView.findViewById(R.id.num)).setText((in ? "+" : "-") + info.getNum() + (info.getUnit() == null ? "" : info.getUnit()));
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getOperator());
        return convertView;
    }
}
