/*
 * Supplies rows for an Android list from PurchaseListResultInfo records, each row showing the
 * process name, creation date, status remark and a head image. The caller swaps in a new backing
 * list with setData, which asks the list to redraw; getCount and getView then read that list by
 * position. Row views are reused through a ViewHolder kept as the view's tag, so child lookups
 * happen only once per inflated row.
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
 * ClassName: MyCopyExamineAdapter  <BR>
 * Function: 我的抄送审批Adapter.  <BR>
 */
public class MyCopyExamineAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Starts empty so getCount returns 0 before setData runs; setData keeps the caller's list by
	 * reference rather than copying it.
	 */
	List<PurchaseListResultInfo> allList = new ArrayList<PurchaseListResultInfo>();

	public MyCopyExamineAdapter(Context context2) {
		this.context = context2;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(List<PurchaseListResultInfo> allList) {
		this.allList = allList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Gives the list size; the conditional maps an empty list to 0, the same value size()
		// returns.
		return allList.size()>0?allList.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its child
		// views are cached in a new holder.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_copy_examine, null);
			holder.title = (TextView) convertView.findViewById(R.id.copy_title);
			holder.time = (TextView) convertView.findViewById(R.id.copy_time);
			holder.status = (TextView) convertView.findViewById(R.id.copy_status);
			holder.head = (XRoundAngleImageView) convertView.findViewById(R.id.copy_head);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		PurchaseListResultInfo info = allList.get(position);
		
		holder.title.setText(info.getProcDefName());
		holder.time.setText(info.getCreateDate());
		holder.status.setText(info.getStatusRemark());
		// The head image is loaded by the helper from the record's URL on every bind.
		DisPlayImgHelper.displayBlendImg(context, holder.head, info.getHeadImg());
		return convertView;
	}
	
	class ViewHolder{
		TextView title,time,status;
		XRoundAngleImageView head;
	}
}
