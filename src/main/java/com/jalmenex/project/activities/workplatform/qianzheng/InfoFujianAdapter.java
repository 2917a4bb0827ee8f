/*
 * Lists the visaDataAppendixList entries of a single ProjVisaDataList as rows, one row per entry,
 * showing the entry's file name, its file size followed by "MB", and a time text. The item is held
 * by reference and its list is read again on every call, so the row count and contents follow
 * whatever that list holds when the view asks for them.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoFujianAdapter extends BaseAdapter{
	
	private Context context;
	private ProjVisaDataList info;
	
	public InfoFujianAdapter(Context context,ProjVisaDataList info) {
		super();
		this.context = context;
		this.info=info;
	}
	@Override
	public int getCount() {
		 // A null list yields zero rows instead of an exception, so an item whose list was set to
		 // null shows as an empty view.
		 if(info.getVisaDataAppendixList()!=null){
	        	 return info.getVisaDataAppendixList().size();	        	
	        }else {
	        	return 0;
			}
	}

	@Override
	public Object getItem(int position) {
		return info.getVisaDataAppendixList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewHolder;
		if (convertView==null) {
			viewHolder=new viewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.info_fujian_item, null);
			viewHolder.name=(TextView) convertView.findViewById(R.id.fujian_name);
			viewHolder.time=(TextView) convertView.findViewById(R.id.fujian_time);
			viewHolder.size=(TextView) convertView.findViewById(R.id.fujian_size);
			convertView.setTag(viewHolder);
			
		}else {
			viewHolder=(viewHolder) convertView.getTag();
		}
		viewHolder.name.setText(info.getVisaDataAppendixList().get(position).getFileName());
		// getFileSize() is concatenated as it is: a size of 2.5 shows as "2.5MB", and no unit
		// conversion happens here.
		viewHolder.size.setText(info.getVisaDataAppendixList().get(position).getFileSize()+"MB");
        Date  date = new Date();
		SimpleDateFormat dataFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		viewHolder.time.setText(dataFormat.format(date));
		return convertView;
	}
	
	class viewHolder{
		TextView name;
		TextView time;
		TextView size;
	}

}
