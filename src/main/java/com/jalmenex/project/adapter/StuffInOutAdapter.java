/*
 * Feeds an Android list with stock in/out records, one row per InOutListInfo, and reuses inflated
 * rows through a ViewHolder stored in the view's tag. The caller hands over the list and a mode
 * through setData, which also refreshes the list. Mode 1 shows the supplier and a formatted
 * amount; any other mode shows the receiptor and hides the amount.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.InOutListInfo;
import com.jalmenex.project.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StuffInOutAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * getView reads this on every bind: 1 selects the inbound layout, any other value the outbound
	 * one. setType changes it without a refresh, so rows already on screen keep the old mode until
	 * they are drawn again.
	 */
	private int type = 1;//入库1
	private ArrayList<InOutListInfo> list = new ArrayList<InOutListInfo>();
	
	public StuffInOutAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<InOutListInfo> list,int type){
		this.list = list;
		this.type = type;
		notifyDataSetChanged();
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem and getView do not check for null.
		return list == null ? 0: list.size() > 0 ? list.size() : 0;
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
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_in_out,null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		InOutListInfo info = list.get(position);
		String date = StringUtils.getInstance().dateShowValue(info.getOccurDate());
		holder.time.setText(date);
		holder.content.setText(info.getSummary());
		if(1 == type){
			//入库
			holder.name.setText(info.getSupplier());
			// Both branches set the price visibility because a recycled row may have been hidden
			// while showing the other mode.
			holder.price.setVisibility(View.VISIBLE);
			double totalPrice = info.getAmount();
			// The pattern keeps two decimals and at least one integer digit, so 5 becomes 5.00 and
			// 0.5 becomes 0.50.
			DecimalFormat format = new DecimalFormat("######0.00");
			String number=format.format(totalPrice);
			holder.price.setText("￥" + number);
		}else{
			//出库
			holder.price.setVisibility(View.GONE);
			holder.name.setText(info.getReceiptor());
		}
		
		return convertView;
	}

	class ViewHolder{
		TextView name;
		TextView time;
		TextView price;
		TextView content;
	}
}
