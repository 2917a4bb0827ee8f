/*
 * Supplies ProjectMemberInfo entries to a HorizontalScrollViewAdapter subclass, one view per
 * contact showing name, position and head image. getView reuses convertView when one is given,
 * keeping its ViewHolder in the view tag, and rebinds all three fields from mDatas on each call.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

/**
 * 横向滚动联系人列表适配器
 *
 */
public class ContactsScrollViewAdapter extends HorizontalScrollViewAdapter
{

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's list object.
	 */
	private ArrayList<ProjectMemberInfo> mDatas=new ArrayList<>();

	public ContactsScrollViewAdapter(Context context, ArrayList<ProjectMemberInfo> mDatas){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas;
	}

	@Override
	public int getCount()
	{
		return mDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing parent with attachToRoot false lets the layout take the parent's layout
			// params without adding the view to the parent.
			convertView = mInflater.inflate(R.layout.horizontal_scrollview_contacts_layout,
					parent, false);

			viewHolder.name = (TextView) convertView.findViewById(R.id.item_contact_name);
			viewHolder.position = (TextView) convertView.findViewById(R.id.item_contact_position);
			viewHolder.head=(XRoundAngleImageView)convertView.findViewById(R.id.item_contact_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ProjectMemberInfo project = mDatas.get(position);
		viewHolder.name.setText(project.getName());
		viewHolder.position.setText(project.getPosition());
		// Image loading is handed to DisPlayImgHelper with the member's head image value and the
		// recycled image view.
		DisPlayImgHelper.displayImg(mContext,viewHolder.head,project.getHeadImg());

		return convertView;
	}

	private class ViewHolder
	{
		TextView name;
		TextView position;
		XRoundAngleImageView head;
		
	}



}
