/*
 * Shows a full-screen dropdown with three choices under an anchor view and colours the choice
 * whose label matches the given title. A tap reports index 1, 2 or 3 through the callback and then
 * dismisses the popup. The popup appears during construction, so setCallBack has to be called
 * before the user taps a choice.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.MultPhotoCallBack;

public class StuffTJPop extends PopupWindow {
	private Context context;

	private LayoutInflater inflater;

	private View _view;

	private TextView first;
	private TextView second;
	private TextView third;

	private String title;
	public MultPhotoCallBack callBack;
	/**
	 * Values sent to the callback for the first, second and third choice.
	 */
	private int FIRSTINDEX = 1;
	private int SECONDINDEX = 2;
	private int THIRDINDEX = 3;

	public StuffTJPop(Context context, String title, View view) {
		this.context = context;
		_view = view;
		this.title = title;
		inflater = LayoutInflater.from(context);
		initView();
	}

	private void initView() {
		View view = inflater.inflate(R.layout.stuff_tj, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		setOutsideTouchable(true);
		// Shown before the views are looked up, so the title colouring below applies to the
		// already visible popup.
		showAsDropDown(_view);

		first = (TextView) view.findViewById(R.id.tj_all);
		second = (TextView) view.findViewById(R.id.tj_one_month);
		third = (TextView) view.findViewById(R.id.tj_default);
		setTitleColor(title);



		first.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Requires setCallBack to have been called before this tap.
				callBack.photoValue(FIRSTINDEX);
				dismiss();
			}
		});

		second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				callBack.photoValue(SECONDINDEX);
				dismiss();
			}
		});
		third.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				callBack.photoValue(THIRDINDEX);
				dismiss();
			}
		});

	}

	public void setCallBack(MultPhotoCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 设置指定条目的字体颜色为红色  其他设置为灰色
	 * @param text 要高亮的条目文字
	 */
	public void setTitleColor(String text){
		String frist_text = first.getText().toString();
		String second_text = second.getText().toString();
		String third_text = third.getText().toString();

		// An empty text, or one that matches none of the three labels exactly, leaves the layout's
		// colours as they are. If the text equals the second label, for example, the second turns
		// red and the other two grey.
		if (!TextUtils.isEmpty(text)){
			if (frist_text.equals(text)){
				first.setTextColor(context.getResources().getColor(R.color.red));
				second.setTextColor(context.getResources().getColor(R.color.color_8));
				third.setTextColor(context.getResources().getColor(R.color.color_8));
			}else if (second_text.equals(text)){
				second.setTextColor(context.getResources().getColor(R.color.red));
				first.setTextColor(context.getResources().getColor(R.color.color_8));
				third.setTextColor(context.getResources().getColor(R.color.color_8));
			}else if (third_text.equals(text)){
				third.setTextColor(context.getResources().getColor(R.color.red));
				second.setTextColor(context.getResources().getColor(R.color.color_8));
				first.setTextColor(context.getResources().getColor(R.color.color_8));
			}
		}
	}

}
