/*
 * Binds a list of Timeclass entries to list rows, each showing a time text, an optional status in
 * parentheses and up to two icons chosen by a prefix on the time string. The list widget calls
 * getCount, getItem and getView. getView reuses row views through a ViewHolder stored as the
 * view's tag, and it reads the entry's time and status afresh on every call. The adapter reads the
 * caller's list directly, so what it reports follows that list's current contents.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.personmonth.Timeclass;

import java.util.ArrayList;
import java.util.List;

public class MonthtimeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor always replaces this empty list with the caller's list, assigning the
     * reference rather than copying it.
     */
    private List<Timeclass> list = new ArrayList<Timeclass>();

    public MonthtimeAdapter(Context context, List<Timeclass> data) {
        super();
        this.context = context;
        this.list = data;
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
        // The row id is just the position, so an id follows the slot and not the entry when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On first use of a row, inflate textitem and cache its four child views in a holder set
        // as the tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.textitem, null);
            viewHolder.time = (TextView) convertView.findViewById(R.id.text_view);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.img_bs=(ImageView)convertView.findViewById(R.id.img_bs);
            viewHolder.img_jc_zt=(ImageView)convertView.findViewById(R.id.img_jc_zt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For example, "2-08:30" shows the mark icon and icon_chu with the text "08:30". A time
        // without a known prefix is shown whole with no icons.
        String time= list.get(position).getTime();

        // A two-character prefix ("1-" .. "5-") selects the mark and in/out icons
        if(!"".equals(time)){

            // Every branch sets the visibility of both icons, because a recycled row still carries
            // the icons of the entry it last showed.
            if ("1-".equals(time.substring(0, 2))) {

                viewHolder.img_bs.setVisibility(View.VISIBLE);
                viewHolder.img_bs.setImageResource(R.mipmap.icon_dk_mark_on);

                viewHolder.img_jc_zt.setVisibility(View.VISIBLE);
                viewHolder.img_jc_zt.setImageResource(R.mipmap.icon_jin);

                viewHolder.time.setText(time.substring(2));


            }else if ("2-".equals(time.substring(0, 2))) {

                viewHolder.img_bs.setVisibility(View.VISIBLE);
                viewHolder.img_bs.setImageResource(R.mipmap.icon_dk_mark_on);

                viewHolder.img_jc_zt.setVisibility(View.VISIBLE);
                viewHolder.img_jc_zt.setImageResource(R.mipmap.icon_chu);

                viewHolder.time.setText(time.substring(2));

            }else if ("3-".equals(time.substring(0, 2))) {

                viewHolder.img_bs.setVisibility(View.GONE);
                viewHolder.img_jc_zt.setVisibility(View.VISIBLE);
                viewHolder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
                viewHolder.time.setText(time.substring(2));

            }else if ("4-".equals(time.substring(0, 2))) {

                viewHolder.img_bs.setVisibility(View.GONE);
                viewHolder.img_jc_zt.setVisibility(View.VISIBLE);
                viewHolder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
                viewHolder.time.setText(time.substring(2));

            }else if ("5-".equals(time.substring(0, 2))) {

                viewHolder.img_bs.setVisibility(View.GONE);
                viewHolder.img_jc_zt.setVisibility(View.GONE);
                viewHolder.time.setText(time.substring(2));

            }else{

                viewHolder.img_bs.setVisibility(View.GONE);
                viewHolder.img_jc_zt.setVisibility(View.GONE);
                viewHolder.time.setText(time);

            }

        }
        else{
            // An empty time shows a fixed placeholder character and hides both icons.
            viewHolder.img_bs.setVisibility(View.GONE);
            viewHolder.img_jc_zt.setVisibility(View.GONE);
            viewHolder.time.setText("一");

        }

        // A status "abc" is shown as "(abc)". An empty status hides the view, so a recycled row
        // doesn't keep old text.
        if(!"".equals(list.get(position).getStatus())){
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.setText("("+list.get(position).getStatus()+")");
        }
        else{
            viewHolder.status.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so getView looks them up only once per inflated row.
     */
    class ViewHolder {
        ImageView img_bs;
        ImageView img_jc_zt;
        TextView time;
        TextView status;

    }

}
