/*
 * Binds NoticeListResultInfo records to rows showing date, author, position, title, remarks, read
 * and comment counts, a head image and a "new" marker. setData stores a click-type string with the
 * list; that string decides whether the marker may appear. updateView rewrites the counts of a
 * single on-screen row in place through the PullToRefreshListView's inner list, without a full
 * rebind, and relies on the ViewHolder that getView leaves in each row's tag.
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
import com.jalmenex.project.bean.NoticeListResultInfo;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

/**
 * 
 * ClassName: NoticeListAdapter  <BR>
 * Function: 通知列表Adapter.  <BR>
 */
public class NoticeListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList<NoticeListResultInfo> list = new ArrayList<NoticeListResultInfo>();
	/**
	 * Set only through setData; getView shows the new marker only when it equals "1", and null
	 * counts as any other value.
	 */
	private String clickType;
	
	public NoticeListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<NoticeListResultInfo> list,String clickType) {
		this.clickType= clickType;
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_notice, null);
			holder.date = (TextView) convertView.findViewById(R.id.notice_time);
			holder.head = (XRoundAngleImageView) convertView.findViewById(R.id.notice_head);
			holder.name = (TextView) convertView.findViewById(R.id.notice_name);
			holder.positon = (TextView) convertView.findViewById(R.id.notice_position);
			holder.title = (TextView) convertView.findViewById(R.id.notice_title);
			holder.detail = (TextView) convertView.findViewById(R.id.notice_detail);
			holder.readNum = (TextView) convertView.findViewById(R.id.read_num);
			holder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);
			holder.newIcon = (TextView) convertView.findViewById(R.id.new_notice);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		NoticeListResultInfo info = list.get(position);
		holder.date.setText(info.getCreateDate());
		holder.name.setText(info.getName());
		holder.positon.setText(info.getPosition());
		holder.title.setText(info.getTitle());
		holder.detail.setText(info.getRemarks());
		// Counts are shown behind fixed prefixes; a read count of 12, for example, gives "已读12".
		holder.readNum.setText("已读"+info.getReadNum());
		holder.commentNum.setText("评论"+info.getCommentNum());
		// The marker's tag holds the notice id and is compared just below.
		holder.newIcon.setTag(info.getId());
		
		
		// The marker shows only when clickType is "1", the row is the first one and its read flag
		// is "0". The inner check compares the id with the tag set above from the same id, so it
		// passes for any non-null id. For example, clickType "1", position 0 and flag "0" give
		// VISIBLE; position 2 gives GONE; a null clickType gives GONE.
		if(clickType!=null&&clickType.equals("1")){
			if(position ==0){
				//如果是未读
				if("0".equals(info.getReadFlag())){
					if(info.getId().equals(holder.newIcon.getTag())){
						holder.newIcon.setVisibility(View.VISIBLE);
					}
				}else{
					holder.newIcon.setVisibility(View.GONE);
				}
			}else{
				holder.newIcon.setVisibility(View.GONE);
			}
		}else{
			holder.newIcon.setVisibility(View.GONE);
		}
		
		// The head image is loaded through the helper's displayImg on every bind.
		DisPlayImgHelper.displayImg(context, holder.head, info.getHeadImg());
        
		return convertView;
	}
	
	/**
	 * Updates the read and comment count text of one row on screen, using the same holder set up
	 * in getView.
	 */
	public void updateView(int position,PullToRefreshListView listView,String readNum,String commentNum) {
		int firstVisiblePosition = listView.getRefreshableView()
				.getFirstVisiblePosition();
		// Rows above the first visible position have no child view, so they are skipped. For
		// example, position 5 with first visible 3 gives child index 5 + 1 - 3 = 3.
		if (position - firstVisiblePosition >= 0) {
			// child index is offset by one for the list header
			View view = listView.getRefreshableView().getChildAt(position + 1 - firstVisiblePosition);
			ViewHolder holder = (ViewHolder) view.getTag();
			if(!TextUtils.isEmpty(readNum)){
				// The given string replaces the whole text, without the prefix getView adds; an
				// empty or null value leaves the current text in place.
				holder.readNum.setText(readNum);
			}
			if(!TextUtils.isEmpty(commentNum)){
				holder.commentNum.setText(commentNum);
			}
		}
	}
	
	class ViewHolder{
		XRoundAngleImageView head;
		TextView date,name,positon,title,detail,readNum,commentNum,newIcon;
	}
}
