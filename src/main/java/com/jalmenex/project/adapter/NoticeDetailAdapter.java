/*
 * Shows the comments on a notice, one row each with the author's name, time, position, text,
 * avatar and a delete control. setData replaces the comment list; an empty list still yields one
 * row, used as a placeholder showing an empty message. The delete control is shown only to the
 * comment's author or to the user whose id was passed as managerId. A click on it hands the
 * comment to the DelCommentCallBack supplied at construction.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.NoticeCommentInfo;
import com.jalmenex.project.interfaces.DelCommentCallBack;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

/**
 * 
 * ClassName: NoticeDetailAdapter  <BR>
 * Function: 通知评论Adapter.  <BR>
 */
public class NoticeDetailAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList<NoticeCommentInfo> list = new ArrayList<NoticeCommentInfo>();
	private String managerId;
	/**
	 * Receives the comment chosen for deletion; this adapter only reports the click and leaves
	 * removal to the callback.
	 */
	private DelCommentCallBack callBack;
	
	public NoticeDetailAdapter(Context context,String managerId,DelCommentCallBack callBack) {
		this.context = context;
		this.managerId = managerId;
		this.callBack = callBack;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<NoticeCommentInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so a placeholder appears. For example, an empty
		// list gives getCount 1, and getView(0) takes the placeholder branch because it checks
		// list.size(), not the position.
		return list.size()>0?list.size():1;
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
	public View getView(int position , View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_notice_comment, null);
			holder.layoutComment = (LinearLayout) convertView.findViewById(R.id.layout_comment);
			holder.head = (XRoundAngleImageView) convertView.findViewById(R.id.comment_head);
			holder.comment_project_name = (TextView) convertView.findViewById(R.id.comment_project_name);
			holder.commnent_time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.comment_position = (TextView) convertView.findViewById(R.id.comment_position);
			holder.comment_del = (TextView) convertView.findViewById(R.id.comment_del);
			holder.commnet_commnet_content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.comment_multi_image = (MultiImageView) convertView.findViewById(R.id.comment_multi_img);
			holder.empty = (TextView) convertView.findViewById(R.id.empty);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(list.size()>0){
			// Both visibilities are set explicitly because a recycled view may come from the
			// placeholder state.
			holder.layoutComment.setVisibility(View.VISIBLE);
			holder.empty.setVisibility(View.GONE);
			final NoticeCommentInfo info = list.get(position);
			
			holder.comment_project_name.setText(info.getUserName());
			holder.commnent_time.setText(info.getCreateDate());
			holder.comment_position.setText(info.getPosition());
			holder.commnet_commnet_content.setText(info.getRemarks());
			String imageUrl = info.getHeadImg();//评论人头像
			// The avatar is loaded only for a non-empty URL. Otherwise the head view is cleared.
			if (!TextUtils.isEmpty(imageUrl)) {
				DisPlayImgHelper.displayBlendImg(context, holder.head,imageUrl);
			} else {
				holder.head.setImageDrawable(null);
			}
			// The current user id is read from SesSharedReferences for this context. It is
			// compared first with the comment's author and then with managerId from the
			// constructor; a match on either shows the control.
			if(info.getUserId().equals(SesSharedReferences.getUserId(context))
					||managerId.equals(SesSharedReferences.getUserId(context))){
				holder.comment_del.setVisibility(View.VISIBLE);
			}else{
				holder.comment_del.setVisibility(View.GONE);
			}
			// A new listener replaces the recycled row's one on every bind, so a click always
			// reports the comment now shown in this row.
			holder.comment_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					callBack.delCallBack(info);
				}
			});
		}else{
			// Placeholder case: the comment block is hidden and the empty text shown, while the
			// hidden fields keep whatever a recycled row held.
			holder.layoutComment.setVisibility(View.GONE);
			holder.empty.setVisibility(View.VISIBLE);
		}
		
			
			
		return convertView;
	}
	
	class ViewHolder{
		XRoundAngleImageView head;
		TextView comment_project_name,commnent_time,comment_position,empty;
		TextView comment_del,commnet_commnet_content;
		MultiImageView comment_multi_image;
		LinearLayout layoutComment;
	}
}
