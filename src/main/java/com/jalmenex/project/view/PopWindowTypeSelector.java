/*
 * Shows a full-screen popup listing strings taken from an array or, when the array is null, from
 * an ArrayList. The strings are copied into an internal list that backs both the adapter and the
 * item taps. Tapping a row passes that string and its index to the callback, and cancel dismisses
 * the popup. Both updateData overloads refill the same internal list and hand it to the adapter
 * again.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.interfaces.PopWindowTypeSelectCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种类型下拉列表
 */

public class PopWindowTypeSelector extends PopupWindow {

	private ListView listView;
	private TextView cancel;
	private List<String> list;
	private View rootView;
	private Activity context;
	/**
	 * Last array given; initData reads from it, so it must be set before initData runs.
	 */
	private String[] content;
	private CommonAdapter<String> adapter;

	private PopWindowTypeSelectCallBack callBack;



	public PopWindowTypeSelector(Activity context, String[] typeStr, ArrayList<String> typeList, PopWindowTypeSelectCallBack callBack){

		this.context = context;
		this.content = typeStr;
		this.callBack = callBack;
		list = new ArrayList<>();
		rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_type_select, null);

		// When typeStr is null, typeList must be non-null, as it is iterated directly.
		if(null != typeStr){
			initData();
		}else{
			for (int i = 0; i < typeList.size(); i++) {
				list.add(typeList.get(i));
			}
		}
		// The list must be filled before the adapter is built here, and setClick needs the views
		// that initView looks up.
		initView(rootView);
		setClick();
		// 设置弹出窗体的View
		setContentView(rootView);
		// 设置弹出窗体的宽
		setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		//触摸后可点击
		setTouchable(true);
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.popupAnimation);
		// 点back键关闭
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.half_transparent));
		setBackgroundDrawable(dw);
	}

	private void setTypeData(String[] typeStr){
		this.content = typeStr;
	}

	//数据处理
	private void initData() {
		// Appends without clearing, so callers clear list first to avoid duplicate rows.
		for (int i = 0; i < content.length; i++) {
			list.add(content[i]);
		}
	}

	private void initView(View view) {

		cancel = (TextView) view.findViewById(R.id.cancel);
		listView = (ListView) view.findViewById(R.id.company_info_listview);

		adapter = new CommonAdapter<String>(context, list, R.layout.item_type_selector) {
			@Override
			public void convert(ViewHolder holder, String data, int position) {
				holder.setText(R.id.company_info_item, data);
			}
		};
		listView.setAdapter(adapter);

	}

	private void setClick() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes list, which matches the adapter rows because both use the
				// same list.
				callBack.callBack(list.get(position), position);
			}
		});
	}

	public void updateData(String[] content){
		// Clears the shared list in place, so the adapter keeps the same list object; the new
		// array must be non-null for initData.
		if (null != list && list.size() > 0) {
			list.clear();
		}
		setTypeData(content);
		initData();
		adapter.setData(list);
	}

	public void updateData(ArrayList<String> list){
		if (null != this.list && this.list.size() > 0) {
			this.list.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			this.list.add(list.get(i));
		}
		// The adapter and item clicks both read this.list, so later changes to the caller's list
		// do not affect them.
		adapter.setData(this.list);
	}

}
