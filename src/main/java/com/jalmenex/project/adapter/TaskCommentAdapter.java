/*
 * Shows a task's comments in a list, or a single placeholder row saying there are no comments yet
 * when the list is empty. Each row shows the commenter, time, position, text and avatar, plus an
 * optional image grid built from a pipe-separated string of URLs. One shared imgList is refilled
 * for every row that is bound and again whenever a grid image is tapped. The gallery activity is
 * then started with the tapped index and that list.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.bean.CommentListResultInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class TaskCommentAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CommentListResultInfo> list = new ArrayList<CommentListResultInfo>();
	/**
	 * Shared by all rows. Both getView and the click handler clear and refill it, so its content
	 * reflects the last row bound or clicked.
	 */
	private ArrayList<String> imgList = new ArrayList<String>();
	
	public TaskCommentAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<CommentListResultInfo> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Returns 1 for an empty list so the placeholder row gets drawn; getItem(0) would then
		// throw.
		return list.size() > 0 ? list.size() : 1; 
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
			convertView = inflater.inflate(R.layout.item_task_comment, null);
			holder.head = (XRoundAngleImageView) convertView.findViewById(R.id.comment_head);
			holder.comment_project_name = (TextView) convertView.findViewById(R.id.comment_project_name);
			holder.commnent_time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.comment_position = (TextView) convertView.findViewById(R.id.comment_position);
			holder.commnet_commnet_content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.comment_multi_image = (MultiImageView) convertView.findViewById(R.id.comment_multi_img);
			holder.commentParent = convertView.findViewById(R.id.comment_parent);
			holder.emptyParent = convertView.findViewById(R.id.empty);
			holder.emptyImg = (ImageView) convertView.findViewById(R.id.empty_icon);
			holder.emptyText = (TextView) convertView.findViewById(R.id.empty_msg);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Zero items with a count of 1 lands here at position 0, which draws the placeholder
		// instead of a comment.
		if(list != null && list.size() > 0){
			holder.commentParent.setVisibility(View.VISIBLE);
			holder.emptyParent.setVisibility(View.GONE);
			CommentListResultInfo info = list.get(position);
			holder.comment_project_name.setText(info.getUserName());
			holder.commnent_time.setText(info.getCreateDate());
			holder.comment_position.setText(info.getPosition());
			holder.commnet_commnet_content.setText(info.getRemarks());
			String headImg = info.getHeadImg();
			// An empty avatar URL clears the image, so a recycled row does not keep the previous
			// commenter's avatar.
			if(!TextUtils.isEmpty(headImg)){
				DisPlayImgHelper.displayBlendImg(context,holder.head,headImg);
			}else{
				holder.head.setImageDrawable(null);
			}
			String imgUrl = info.getImages();
			if(!TextUtils.isEmpty(imgUrl)){
				if(imgList.size() > 0){
					imgList.clear();
				}
				// split takes a regex, so the bar is escaped; "a.jpg|b.jpg" gives two entries, and
				// trailing empty pieces are dropped.
				if(imgUrl.contains("|")){
					String[] imgs = imgUrl.split("\\|");
					for(int i = 0 ;i<imgs.length ; i++){
						imgList.add(imgs[i]);
					}
				}else{
					imgList.add(imgUrl);
				}
				
			}else{
				if(imgList.size() > 0){
					imgList.clear();
				}
				holder.comment_multi_image.setVisibility(View.GONE);
			}
			// The grid is shown whenever at least one URL was collected for this row.
			if(imgList.size() > 0){
				holder.comment_multi_image.setVisibility(View.VISIBLE);
				holder.comment_multi_image.setList(imgList);
			}
			// Registers a fresh listener with this row's position on every bind, replacing the one
			// from the row's previous item.
			setClick(holder,position);
		}else{
			holder.commentParent.setVisibility(View.GONE);
			holder.emptyParent.setVisibility(View.VISIBLE);
			// The placeholder is stretched to fill the parent in both directions.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.emptyParent.setLayoutParams(layoutParams);
			holder.emptyText.setText("暂时没有评论");
			holder.emptyImg.setImageResource(R.mipmap.no_joural);
		}
		
		return convertView;
	}

	/**
	 * The listener captures index. On a tap it rebuilds imgList from that comment's images the
	 * same way getView does, then opens the gallery at the tapped image's position.
	 */
	private void setClick(ViewHolder holder,final int index){
		holder.comment_multi_image.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {//点击小图后弹出来的大图浏览
                String imgUrl = list.get(index).getImages();
                if(!TextUtils.isEmpty(imgUrl)){
    				if(imgList.size() > 0){
    					imgList.clear();
    				}
    				if(imgUrl.contains("|")){
        				String[] imgs = imgUrl.split("\\|");
        				for(int i = 0;i<imgs.length;i++){
        					imgList.add(imgs[i]);
        				}
        			}else{
        				imgList.add(imgUrl);
        			}
    			}else{
    				if(imgList.size() > 0){
    					imgList.clear();
    				}
    			}
                gotoGalleyImage(position,imgList);
            }
        });
	}
	
	/**
	 * The list goes in as a Serializable extra, so the gallery receives its own copy through the
	 * intent. No new-task flag is set, so the context is expected to be an Activity.
	 */
	private void gotoGalleyImage(int position,ArrayList<String> list){
		Intent intent = new Intent(context, ImageGalleryActivity.class);
		intent.putExtra("index", position);
		intent.putExtra("type", 2);
		intent.putExtra("list", list);
		intent.putExtra("local", false);
		context.startActivity(intent);
	}

	class ViewHolder{
		XRoundAngleImageView head;
		TextView comment_project_name;
		TextView commnent_time;
		TextView comment_position;
		TextView commnet_commnet_content;
		MultiImageView comment_multi_image;
		View commentParent;
		View emptyParent;
		ImageView emptyImg;
		TextView emptyText;
	}
}
