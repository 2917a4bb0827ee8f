/*
 * Shows each GuiZeitem as a guize_item row with four time fields: the check-in value followed by
 * its in value in parentheses, then the check-out value followed by its out value in the same way.
 * Rows are recycled through a ViewHolder kept in the view's tag, built only when convertView is
 * null, and the text is rewritten on every call.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.guize.GuiZeitem;

import java.util.ArrayList;
import java.util.List;

public class GuizeAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Replaced by the constructor argument, which must not be null since getCount calls size on
	 * it.
	 */
	private List<GuiZeitem> list = new ArrayList<GuiZeitem>();

	public GuizeAdapter(Context context ,List<GuiZeitem> list) {
		this.context=context;
		this.list=list;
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

		ViewHolder holder = null;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.guize_item,null);
			holder.checkInView=(TextView) convertView.findViewById(R.id.time1);
			holder.inView=(TextView) convertView.findViewById(R.id.time2);
			holder.checkOutView=(TextView) convertView.findViewById(R.id.time3);
			holder.outView=(TextView) convertView.findViewById(R.id.time4);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		holder.checkInView.setText(list.get(position).getCheckIn());
		// A null in value shows as "(null)" because of string concatenation.
		holder.inView.setText("("+list.get(position).getIn()+")");
		holder.checkOutView.setText(list.get(position).getCheckOut());
		holder.outView.setText("("+list.get(position).getOut()+")");

		return convertView;
	}

	class ViewHolder {
		TextView checkInView;
		TextView inView;
		TextView checkOutView;
		TextView outView;
	}
}
