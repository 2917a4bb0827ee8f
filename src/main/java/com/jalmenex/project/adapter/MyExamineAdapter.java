/*
 * Supplies list rows from PurchaseListResultInfo records, each showing the process name, creation
 * date, status remark and a head image. setData replaces the backing list and asks the list to
 * redraw, after which getCount, getItem and getView read that list by position. Inflated rows are
 * reused, with their child views cached in a ViewHolder stored as the view's tag.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * ClassName: MyExamineAdapter  <BR>
 * Function: 我的审批Adapter.  <BR>
 */
public class MyExamineAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Starts empty so the list shows no rows until setData supplies records; the assigned list is
	 * kept by reference.
	 */
	private  List<PurchaseListResultInfo> allList= new ArrayList<PurchaseListResultInfo>();
	
	public MyExamineAdapter(Context context2) {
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
		// Returns the record bound at this position; the position must lie between 0 and size
		// minus 1.
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and lookups run only when no recycled row is given; otherwise the cached
		// holder is read from the tag.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_examine, null);
			holder.title = (TextView) convertView.findViewById(R.id.examine_title);
			holder.time = (TextView) convertView.findViewById(R.id.examine_time);
			holder.status = (TextView) convertView.findViewById(R.id.examine_status);
			holder.head = (XRoundAngleImageView) convertView.findViewById(R.id.examine_head);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		PurchaseListResultInfo info = allList.get(position);
		// All three text fields are set on every bind, overwriting text left from a recycled row.
		holder.title.setText(info.getProcDefName());
		holder.time.setText(info.getCreateDate());
		holder.status.setText(info.getStatusRemark());
		// The loader is called only for a non-empty URL. With a null or empty URL the image view
		// is cleared so a recycled row does not keep the earlier image.
		if(!TextUtils.isEmpty(info.getHeadImg())&&info.getHeadImg()!=null&&!"".equals(info.getHeadImg())){
			DisPlayImgHelper.displayBlendImg(context, holder.head, info.getHeadImg());
		}else {
			holder.head.setImageDrawable(null);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView title,time,status;
		XRoundAngleImageView head;
	}
}
