/*
 * Binds one row per entry of a group-level monthly attendance list, showing a shortened group
 * name, a currency-formatted salary, member count, leader and four counts. Each row has four count
 * areas that launch a detail screen. Each launch carries a count key, the month string and the
 * row's group id, name and leader. The tag field chooses which activity opens, and setData swaps
 * the list and month and then redraws the rows.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.dateaccountbean.DateAccount_iteminfo;
import com.jalmenex.project.utils.StringUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

public class MonthAdapter extends BaseAdapter{
	
	private Context context;
	private List<DateAccount_iteminfo> list;
	/**
	 * Chooses the target of the count areas: 1 sends the first area to MonthItemActivity and the
	 * other three to NewAccountListItemActivity, while any other value sends all four to
	 * MonthListItemActivity.
	 */
	private int tag;
	private String time;
	/**
	 * Currency format of the device's default locale, used only for the salary text.
	 */
	NumberFormat format = NumberFormat.getCurrencyInstance();
	
	public MonthAdapter(Context context, List<DateAccount_iteminfo> list,
			int tag2, String time) {
		super();
		this.context = context;
		this.list = list;
		this.tag = tag2;
		this.time = time;
	}
	
	/**
	 * Swaps the list reference instead of copying into the old list. notifyDataSetChanged then
	 * makes the list view call getCount and getView again against the new list and month.
	 */
	public void setData(List<DateAccount_iteminfo> list,String time){
		this.list=list;
		this.time = time;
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


	/**
	 * Holds a row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated and not on every rebind.
	 */
	class ViewHolder {
		TextView groupname;
		TextView classleader;
		TextView kaoqin;
		TextView tvSal;
		TextView chidao;
		TextView zaotui;
		TextView quka;
		TextView nodaka;
		LinearLayout chidao_lay;
		LinearLayout zaotui_lay;
		LinearLayout queka_lay;
		LinearLayout kuangg_lay;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views are looked up once. Otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.month_list_item, null);
			holder.groupname = (TextView) convertView.findViewById(R.id.group_name);
			holder.classleader = (TextView)convertView.findViewById(R.id.leader_name);
			holder.kaoqin = (TextView) convertView.findViewById(R.id.kaoqin_num_account);
			holder.tvSal = (TextView) convertView.findViewById(R.id.text_salary);
			holder.chidao = (TextView) convertView.findViewById(R.id.chidao_num);
			holder.zaotui = (TextView) convertView.findViewById(R.id.zaotui_num);
			holder.quka = (TextView) convertView.findViewById(R.id.queka_num);
			holder.nodaka = (TextView) convertView.findViewById(R.id.nocion_num);
			holder.chidao_lay = (LinearLayout) convertView.findViewById(R.id.tital_chidao);
			holder.zaotui_lay = (LinearLayout) convertView.findViewById(R.id.tital_zaotui);
			holder.queka_lay = (LinearLayout) convertView.findViewById(R.id.tital_queka);
			holder.kuangg_lay = (LinearLayout) convertView.findViewById(R.id.tital_kuangg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The salary is wrapped in a BigDecimal so that the currency formatter receives a number.
		BigDecimal b1 = new BigDecimal(list.get(position).getSal());
		String leader_name = list.get(position).getGroupName();
		// Names longer than 13 characters are cut to their first 13 plus "...", so a 20-character
		// name shows as 16 characters. A name of 13 characters or fewer is shown whole.
		if(!StringUtils.isEmpty(leader_name) && leader_name.length() > 13){
			holder.groupname.setText(list.get(position).getGroupName().substring(0, 13)+"...");
		}else{
			holder.groupname.setText(list.get(position).getGroupName());
		}
		
		holder.tvSal.setText(format.format(b1));
		holder.kaoqin.setText(list.get(position).getGroupMemberCount()+"人");
		String leadername = list.get(position).getLeaderName();
		holder.classleader.setText("班组长："+leadername);
		holder.chidao.setText(list.get(position).getLateCount()+"");
		holder.zaotui.setText(list.get(position).getEarlyCount()+"");
		holder.quka.setText(list.get(position).getAbsentTimesCount()+"");
		holder.nodaka.setText(list.get(position).getAbsentDaysCount()+"");
		// Listeners are set on every bind, not only at inflation, because a recycled row may now
		// show another position. Each listener captures that position and reads the list only when
		// clicked, so it sees whatever list setData last installed.
		holder.chidao_lay.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// With tag 1 this area opens MonthItemActivity, which reads the type, time,
				// groupid and leadername extras.
				if(tag==1){
					intent.setClass(context, MonthItemActivity.class);
				}else{
					intent.setClass(context, MonthListItemActivity.class);
				}
				// The type string is the key the receiving screen matches to preselect a filter;
				// MonthItemActivity recognises chidao, zaotui, queka and kuangg.
				intent.putExtra("type", "chidao");
				intent.putExtra("time", time);
				intent.putExtra("groupid", list.get(position).getGroupId());
				intent.putExtra("groupname", list.get(position).getGroupName());
				intent.putExtra("leadername", list.get(position).getLeaderName());
				context.startActivity(intent);
			}
		});
		// This area and the two that follow repeat the same launch with the keys zaotui, queka and
		// kuangg. With tag 1 they open NewAccountListItemActivity instead.
		holder.zaotui_lay.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(tag==1){
					intent.setClass(context, NewAccountListItemActivity.class);
				}else{
					intent.setClass(context, MonthListItemActivity.class);
				}
				intent.putExtra("type", "zaotui");
				intent.putExtra("time", time);
				intent.putExtra("groupid", list.get(position).getGroupId());
				intent.putExtra("groupname", list.get(position).getGroupName());
				intent.putExtra("leadername", list.get(position).getLeaderName());
				context.startActivity(intent);
			}
		});
		holder.queka_lay.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(tag==1){
					intent.setClass(context, NewAccountListItemActivity.class);
				}else{
					intent.setClass(context, MonthListItemActivity.class);
				}
				intent.putExtra("type", "queka");
				intent.putExtra("time", time);
				intent.putExtra("groupid", list.get(position).getGroupId());
				intent.putExtra("groupname", list.get(position).getGroupName());
				intent.putExtra("leadername", list.get(position).getLeaderName());
				context.startActivity(intent);
			}
		});
		holder.kuangg_lay.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(tag==1){
					intent.setClass(context, NewAccountListItemActivity.class);
				}else{
					intent.setClass(context, MonthListItemActivity.class);
				}
				intent.putExtra("type", "kuangg");
				intent.putExtra("time", time);
				intent.putExtra("groupid", list.get(position).getGroupId());
				intent.putExtra("groupname", list.get(position).getGroupName());
				intent.putExtra("leadername", list.get(position).getLeaderName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
