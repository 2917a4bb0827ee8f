/*
 * Fills list rows from ProjectListInfoBean entries, each with a name, the content of its push
 * message and a head icon. setData swaps in a new list and asks for a redraw; getCount, getItem
 * and getView read that list by position. Inflated rows are reused, their child views cached in a
 * ViewHolder kept as the view's tag.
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
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

/**
 * 
 * ClassName: NewsAdapter  <BR>
 * Function: 项目动态adapter.  <BR>
 */
public class NewsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Empty until setData is called; setData keeps the caller's ArrayList by reference.
	 */
	private ArrayList<ProjectListInfoBean> list = new ArrayList<ProjectListInfoBean>();
	
	public NewsAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<ProjectListInfoBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size()>0?list.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the bean at the position; its id below is the position itself.
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and has its children looked up; a recycled one reuses the
		// holder from its tag.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_news, null);
			holder.newsIcon = (XRoundAngleImageView) convertView.findViewById(R.id.news_icon);
			holder.newTitle = (TextView) convertView.findViewById(R.id.new_title);
			holder.newContent = (TextView) convertView.findViewById(R.id.new_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProjectListInfoBean listsBean = list.get(position);
		holder.newTitle.setText(listsBean.getName());
		// Without a push message the content view is cleared, so a recycled row does not keep
		// the text from its previous binding.
		if(listsBean.getMessagePush()!=null){
			holder.newContent.setText(listsBean.getMessagePush().getContent());
		}else{
			holder.newContent.setText("");
		}
		String imageUrl = listsBean.getHeadImg();
        // An empty or null URL shows the launcher icon directly. Any other URL goes to the helper,
        // which also receives the launcher icon resource. Either branch replaces whatever image a
        // recycled row showed.
        if (TextUtils.isEmpty(imageUrl)) {
        	holder.newsIcon.setImageResource(R.mipmap.ic_launcher);
        }else{
        	DisPlayImgHelper.displayBlendImgView(context, holder.newsIcon,imageUrl,R.mipmap.ic_launcher);
        }
		return convertView;
	}
	
	class ViewHolder{
		XRoundAngleImageView newsIcon;
		TextView newTitle, newContent;
	}

}
