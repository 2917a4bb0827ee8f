/*
 * Feeds list rows from PurchaseListResultInfo records, each with the process name, creation date,
 * status remark and a head image. setData swaps in a new list and triggers a redraw; getCount,
 * getItem and getView then index that list by position. Views are recycled, and a ViewHolder kept
 * in the view's tag avoids repeated child lookups.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.PurchaseListResultInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName: MyLauchExamineAdapter  <BR>
 * Function: 我发起的审批Adapter.  <BR>
 */
public class MyLauchExamineAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Empty until setData runs, so getCount starts at 0; setData stores the caller's list itself,
	 * not a copy.
	 */
	List<PurchaseListResultInfo> allList = new ArrayList<PurchaseListResultInfo>();
	
	public MyLauchExamineAdapter(Context context2) {
		this.context = context2;
		inflater = LayoutInflater.from(context);
	}

	
	public void setData(List<PurchaseListResultInfo> allList) {
		this.allList = allList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return allList.size()>0?allList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the record at position, which must be in range 0 to size minus 1.
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no reusable row, a new one is inflated and its children cached in the holder set as
		// its tag.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_lauch_examine, null);
			holder.title = (TextView) convertView.findViewById(R.id.lauch_title);
			holder.time = (TextView) convertView.findViewById(R.id.lauch_time);
			holder.status = (TextView) convertView.findViewById(R.id.lauch_status);
			holder.head = (XRoundAngleImageView) convertView.findViewById(R.id.lauch_head);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		PurchaseListResultInfo info = allList.get(position);
		holder.title.setText(info.getProcDefName());
		holder.time.setText(info.getCreateDate());
		holder.status.setText(info.getStatusRemark());
		// The helper receives the record's head image URL on every bind.
		DisPlayImgHelper.displayBlendImg(context, holder.head, info.getHeadImg());
		return convertView;
	}
	
	class ViewHolder{
		TextView title,time,status;
		XRoundAngleImageView head;
	}
}
