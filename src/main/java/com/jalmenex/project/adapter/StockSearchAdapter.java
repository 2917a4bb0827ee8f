/*
 * Holds one list of stock items that setData replaces whole before redrawing. getView reuses a
 * recycled row when there is one and fills its three texts from the item at that position.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.StockListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the stock search: material name, brand and spec, and the balance in its unit.
 */
public class StockSearchAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no rows before the first setData.
     */
    private List<StockListInfo> list = new ArrayList<>();

    public StockSearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<StockListInfo> list) {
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
            // Inflated against the parent for its layout params but not attached, since the list
            // adds the row itself.
            convertView = inflater.inflate(R.layout.item_stock_search, parent, false);
        }
        // A null brand or spec becomes empty and the two are joined by two spaces: brand null and
        // spec "M8" give "  M8". Balance and unit are joined with no space between them: 12 and
        // "kg" give "12kg".
        StockListInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.format_model)).setText(
                (info.getBrand() == null ? "" : info.getBrand()) + "  " + (info.getSpec() == null ? "" : info.getSpec()));
        ((TextView) convertView.findViewById(R.id.stock_num)).setText("库存  " + info.getBalance() + info.getUnit());
        return convertView;
    }
}
