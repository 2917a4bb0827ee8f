/*
 * Lists suppliers grouped under letter headers, showing each one's linkman and name.
 * updateListView replaces the list and refreshes it. For each row, getView takes the section as
 * the first character of the sort letter. It shows the header only on the first position whose
 * upper-cased sort letter matches that character. Each row view also carries its SupplierInfo
 * under the OPERATION_CARD tag key. getAlpha maps a string to its upper-case first letter, or to #
 * for anything outside A–Z.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.SupplierInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SupplierAdapter extends BaseAdapter implements SectionIndexer {

	@Override
	public Object[] getSections() {
		// No section objects are provided; sections are character codes computed per position
		// instead.
		return null;
	}
	static final class ViewHolder{
		TextView tvTitle;
		TextView tvLetter;
		TextView name;
		LinearLayout mLtTitle;
		RelativeLayout layoutCheck;
	}
	
	public void updateListView(List<SupplierInfo> list){
		this.list = list;
		notifyDataSetChanged();
	}
	private Context mContext;
	private List<SupplierInfo> list = new ArrayList<SupplierInfo>();
	public SupplierAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// There is no null check, so updateListView must not be given null.
		return list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_supplier, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.iTxLetter);
			viewHolder.mLtTitle = (LinearLayout) convertView.findViewById(R.id.iLtTitle);
			viewHolder.layoutCheck = (RelativeLayout) convertView.findViewById(R.id.layout_check);
			viewHolder.name = (TextView)convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A keyed tag, kept apart from the ViewHolder tag, lets code that holds only the view read
		// this row's SupplierInfo.
		convertView.setTag(R.id.OPERATION_CARD, list.get(position));
		productRandom();
		final SupplierInfo mSearchInfo = list.get(position);
		int section = getSectionForPosition(position);
		// 分组的第一项显示字母标题
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setText(mSearchInfo.getSortLetter());
			viewHolder.mLtTitle.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mLtTitle.setVisibility(View.GONE);
		}
		viewHolder.name.setText(mSearchInfo.getLinkman());
		if(!TextUtils.isEmpty(mSearchInfo.getName())){
			viewHolder.tvTitle.setText(mSearchInfo.getName());
		}else{
			// Cleared explicitly so a recycled row does not keep the previous supplier's name.
			viewHolder.tvTitle.setText("");
		}
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (list.get(position).getSortLetter() != null) {
			return list.get(position).getSortLetter().charAt(0);
		}
		return -1;
	}

	
	@Override
	public int getPositionForSection(int sectionIndex) {
		// A linear scan from the top that upper-cases each stored letter before comparing it, and
		// returns the first matching index or -1.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetter() != null && list.get(i).getSortLetter().toUpperCase().charAt(0) == sectionIndex) {
				return i; 
			}
		}
		return -1;
	}

	public String getAlpha(String str) {
		// Throws on an empty or all-blank string. For example, " zhang" gives Z and "9abc" gives
		// #.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

    /**
     * Loads the bg_color typed array, picks one of its first six entries at random and recycles
     * the array before returning, so the array needs at least six entries.
     */
    private Drawable productRandom(){
        TypedArray drawables = mContext.getResources().obtainTypedArray(R.array.bg_color);
        int index = new Random().nextInt(6);
        Drawable drawable = drawables.getDrawable(index);
        drawables.recycle();
        return drawable;
    }
}
