/*
 * Binds MessageBean rows, each with a type badge, message content, date and a detail label.
 * setData replaces the list together with a boolean flag and asks for a redraw. getView turns the
 * bean's type string into a badge background and label; the value "0" also hides the detail label
 * and shows a system-message badge. Two private helpers build intents that open another screen
 * from the adapter's context, one adding the message's task id.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.database.bean.MessageBean;

import java.util.ArrayList;

/**
 * 
 * ClassName: NewsTypeListAdapter  <BR>
 * Function: 系统消息Adapter.  <BR>
 */
public class NewsTypeListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Empty until setData runs; the assigned list is kept by reference.
	 */
	private ArrayList<MessageBean> list = new ArrayList<MessageBean>();
	private boolean isSys = false;
	public NewsTypeListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<MessageBean> list,boolean isSys) {
		this.list = list;
		this.isSys = isSys;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Gives the list size, which is 0 for an empty list.
		return list.size()>0?list.size():0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		// Only a new row is inflated and has its four text views looked up; a recycled row gets
		// them from its tag.
		if (convertView ==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_type_list, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.noticeType = (TextView) convertView.findViewById(R.id.notice_type);
			holder.noticeContent = (TextView) convertView.findViewById(R.id.notice_content);
			holder.noticeDetail = (TextView) convertView.findViewById(R.id.notice_detail);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		MessageBean bean =list.get(position);
		String type = bean.getType();
		// This runs on every bind because only the "0" branch hides the label. Without it, a
		// recycled row that once showed a "0" message would keep the label hidden for any later
		// type.
		holder.noticeDetail.setVisibility(View.VISIBLE);
		// Each known type string picks a badge background and a badge label. "审批" reuses the
		// safety background. A type matching none of the branches gets an empty badge with no
		// background.
		if("通知".equals(type)){
			holder.noticeType.setBackgroundResource(R.drawable.common_corner_bg_notice);
			holder.noticeType.setText("通知");
		}else if("任务".equals(type)){
			holder.noticeType.setBackgroundResource(R.drawable.common_corner_bg_task);
			holder.noticeType.setText("任务");
		}else if("安全".equals(type)){
			holder.noticeType.setBackgroundResource(R.drawable.common_corner_bg_safe);
			holder.noticeType.setText("安全");
		}else if("质量".equals(type)){
			holder.noticeType.setBackgroundResource(R.drawable.common_corner_bg_quality);
			holder.noticeType.setText("质量");
		}else if("日志".equals(type)){
			holder.noticeType.setBackgroundResource(R.drawable.common_corner_bg_jaunty);
			holder.noticeType.setText("日志");
		}else if("材料".equals(type)){
			holder.noticeType.setBackgroundResource(R.drawable.common_corner_bg_cailiao);
			holder.noticeType.setText("材料");
		}else if("计划".equals(type)){
			holder.noticeType.setBackgroundResource(R.drawable.common_corner_bg_plan);
			holder.noticeType.setText("计划");
		}else if("审批".equals(type)){
			holder.noticeType.setBackgroundResource(R.drawable.common_corner_bg_safe);
			holder.noticeType.setText("审批");
		}else if("0".equals(type)){
			// INVISIBLE rather than GONE, so the label still takes up its space in the row.
			holder.noticeDetail.setVisibility(View.INVISIBLE);
			holder.noticeType.setBackgroundResource(R.drawable.common_corner_bg_blue);
			holder.noticeType.setText("系统消息");
		}else{
			// Resource id 0 removes the background left from a recycled row, and the empty text
			// clears the old label. A null type also ends here, since each equals call is made on
			// the literal.
			holder.noticeType.setBackgroundResource(0);
			holder.noticeType.setText("");
		}
		
		// Content and date are set for every type, after the badge is chosen.
		holder.noticeContent.setText(bean.getMsg_content());
		holder.time.setText(bean.getMsg_date());
		
		return convertView;
	}
	
	/**
	 * leading to activity with task_id 
	 * @param activityClass
	 */
	private void gotoDetialActivity(Class<?> activityClass,MessageBean bean) {
		// The intent starts from the adapter's own context and carries the bean's task id under
		// the key "task_id".
		Intent gotoIntent = new Intent(context,activityClass);
		gotoIntent.putExtra("task_id", bean.getTask_id());
		context.startActivity(gotoIntent);
	}
	
	/** 
	 * leading to activity 
	 * @param activityClass
	 */
	private void gotoActivity(Class<?> activityClass) {
		// Same launch path as above, with no extras attached.
		Intent gotoIntent = new Intent(context,activityClass);
		context.startActivity(gotoIntent);
	}
	
	
	
	
	class ViewHolder{
		TextView time,noticeType,noticeContent,noticeDetail;
		
	}
}
