/*
 * Shows a list of VisaQuoteDtlList entries as rows that each have a number and a
 * "quoteName:quoteAmount" label. The numbers count down from the list size, so the first row
 * carries the highest number and the last row shows 1.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;

import java.util.ArrayList;
import java.util.List;

public class PriceItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so from then on the adapter
     * works on the caller's list.
     */
    private List<VisaQuoteDtlList> list = new ArrayList<VisaQuoteDtlList>();

    public PriceItemAdapter(Context context, List<VisaQuoteDtlList> list) {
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

        if (convertView == null) {
            viewHolder = new viewHolder();
            convertView = LinearLayout.inflate(context, R.layout.priceadapter_item, null);
            viewHolder.textView01 = (TextView) convertView.findViewById(R.id.price_num);
            viewHolder.textView02 = (TextView) convertView.findViewById(R.id.textview02);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        // With three entries, position 0 shows "3" and position 2 shows "1". The empty-string
        // prefix turns the int into text, because setText with an int would look up a string
        // resource instead.
        viewHolder.textView01.setText(""+(list.size()-position));
        viewHolder.textView02.setText(list.get(position).getQuoteName() + ":" + list.get(position).getQuoteAmount());
        return convertView;
    }

    class viewHolder {
        TextView textView01;
        TextView textView02;
    }
}
