/*
 * Lists time strings that may begin with a one-digit code and a dash, where the code chooses which
 * of two icons appear beside the text. getView trims each entry and compares its first two
 * characters with the known prefixes. It then sets the shift icon to filled, plain or hidden, sets
 * the in/out icon, and shows the text after the prefix. Entries without a known prefix are shown
 * whole, with both icons hidden.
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

public class TimeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read on each bind; getCount uses its length, so it must not be null.
     */
    private String[] timeTexts;

    public TimeAdapter(Context context, String[] timeTexts) {
        this.context = context;
        this.timeTexts = timeTexts;
    }

    @Override
    public int getCount() {
        return timeTexts.length;
    }

	@Override
	public Object getItem(int position) {
		return timeTexts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.textitem, null);
            holder.time = (TextView) convertView.findViewById(R.id.text_view);
            holder.img_bs = (ImageView) convertView.findViewById(R.id.img_bs);
            holder.img_jc_zt = (ImageView) convertView.findViewById(R.id.img_jc_zt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // substring(0, 2) throws for a trimmed entry shorter than two characters, so every entry
        // needs at least two.
        String info = timeTexts[position].trim();
        // Codes 1 and 2 use the filled mark with the in and out icons respectively, and 3 and 4
        // use the plain mark. Every branch sets the visibility of both icons because rows are
        // recycled.
        if("1-".equals(info.substring(0, 2))){
        	//班组
        	holder.img_bs.setVisibility(View.VISIBLE);
        	holder.img_bs.setImageResource(R.mipmap.icon_dk_mark_on);
        	
        	//进场
        	holder.img_jc_zt.setVisibility(View.VISIBLE);
        	holder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
        	
        	// Example: "1-08:30" shows "08:30" with the filled mark and the in icon.
        	holder.time.setText(info.substring(2));
        }else if("2-".equals(info.substring(0, 2))){
        	//班组
        	holder.img_bs.setVisibility(View.VISIBLE);
        	holder.img_bs.setImageResource(R.mipmap.icon_dk_mark_on);
        	
        	//出场
        	holder.img_jc_zt.setVisibility(View.VISIBLE);
        	holder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
        	
        	holder.time.setText(info.substring(2));
        }else if("3-".equals(info.substring(0, 2))){
        	//班组
        	holder.img_bs.setVisibility(View.VISIBLE);
        	holder.img_bs.setImageResource(R.mipmap.icon_dk_mark);
        	
			 //进场
        	holder.img_jc_zt.setVisibility(View.VISIBLE);
        	holder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
        	
        	holder.time.setText(info.substring(2));
        }else if("4-".equals(info.substring(0, 2))){
        	//班组
        	holder.img_bs.setVisibility(View.VISIBLE);
        	holder.img_bs.setImageResource(R.mipmap.icon_dk_mark);
        	
        	//出场
        	holder.img_jc_zt.setVisibility(View.VISIBLE);
        	holder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
        	
        	holder.time.setText(info.substring(2));
        }else if("5-".equals(info.substring(0, 2)) || "8-".equals(info.substring(0, 2))){
        	//只进场
        	holder.img_bs.setVisibility(View.GONE);
        	
        	 //进场
        	holder.img_jc_zt.setVisibility(View.VISIBLE);
        	// Codes 5 and 8 hide the mark and show only the in icon; the next branch does the same
        	// with the out icon for 6 and 9.
        	holder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
        	
        	holder.time.setText(info.substring(2));
        }else if("6-".equals(info.substring(0, 2)) || "9-".equals(info.substring(0, 2))){
        	//只出场
        	holder.img_bs.setVisibility(View.GONE);
        	
        	//出场
        	holder.img_jc_zt.setVisibility(View.VISIBLE);
        	holder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
        	
        	holder.time.setText(info.substring(2));
        }else if("7-".equals(info.substring(0, 2))){
        	// Code 7 strips the prefix like the others but hides both icons.
        	holder.img_bs.setVisibility(View.GONE);
        	holder.img_jc_zt.setVisibility(View.GONE);
        	holder.time.setText(info.substring(2));
        }else{
        	// With an unknown prefix the text keeps its first two characters, so "08:30" is shown
        	// as it is.
        	holder.img_bs.setVisibility(View.GONE);
        	holder.img_jc_zt.setVisibility(View.GONE);
        	holder.time.setText(info);
        }
        
        
        return convertView;
    }

    class ViewHolder {
    	ImageView img_bs;//班次
        ImageView img_jc_zt;//进出状态
        TextView time;
    }
}
