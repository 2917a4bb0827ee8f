/*
 * Shows a popup with a single wheel listing the given strings, preselects the row at index, and on
 * confirm passes the selected string to PopCallBack.getSelect. It inflates the same three-wheel
 * layout as the address picker and hides the second and third wheels. The first wheel's change
 * listener keeps mResult in step with the row shown, and cancel only dismisses without calling
 * back.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.wheel.ArrayWheelAdapter;
import com.jalmenex.project.wheel.OnWheelChangedListener;
import com.jalmenex.project.wheel.WheelView;

public class PopowindowSexSelectors extends PopupWindow {

	private Activity mActivity;
	ArrayWheelAdapter<String> mAdapter;
	private String[] mResults;
	private int index;


	public PopowindowSexSelectors(Activity activity, String[] results,int index, PopCallBack callBack) {
		mActivity = activity;
		this.callBack = callBack;
		this.index = index;
		// With a non-empty array the preset result is results[index], so index must be in range;
		// an empty array leaves mResult null, which CallBackValue reports as an empty string.
		if(results.length > 0){
			mResult = results[index];
		}

		rootView = LayoutInflater.from(activity).inflate(R.layout.popowindow_address_selecter_project, null);// 引入菜单布局

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popupAnimation);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = 	new ColorDrawable(mActivity.getResources().getColor(R.color.half_transparent));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setContentView(rootView);
		this.mResults = results;
		mKindsWheelOne = (WheelView) rootView.findViewById(R.id.wheelKindsOneProject);
		mKindsWheelTwo = (WheelView) rootView.findViewById(R.id.wheelKindsTwoProject);
		mKindWheelThree = (WheelView) rootView.findViewById(R.id.wheelKindsThreeProject);
		// Only the first wheel is used; the other two stay hidden and get empty listeners below.
		mKindsWheelTwo.setVisibility(View.GONE);
		mKindWheelThree.setVisibility(View.GONE);
		setData(results);
		TextView mTxSure = (TextView) rootView.findViewById(R.id.txSure);
		TextView mTxCancle = (TextView) rootView.findViewById(R.id.txCancel);

		mKindsWheelOne.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged( WheelView wheel, int oldValue, int newValue) {
				// Rows map one-to-one to the results array, so the wheel index picks the string
				// directly.
				mResult = results[newValue];
				
			}
		});
		mKindsWheelTwo.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged( WheelView wheel, int oldValue, int newValue) {
				
			}
		});
		mKindWheelThree.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged( WheelView wheel, int oldValue, int newValue) {
				
			}
		});
		
		
		mTxSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				CallBackValue();

			}
		});
		mTxCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				dismiss();
			}
		});
		
	}
	private View rootView ;
	WheelView mKindsWheelOne ;
	WheelView mKindsWheelTwo ;
	WheelView mKindWheelThree ;
	private String mResult = null;

	protected void CallBackValue() {
		dismiss();
		// An empty selection is reported as an empty string, and dismiss runs before the callback
		// fires.
		if(StringUtils.getInstance().isEmpty(mResult)){
			mResult = "";
		}
		callBack.getSelect(mResult);
	}

	private void setData(String[] items) {

		if(mAdapter == null){
			mAdapter = new ArrayWheelAdapter<String>(mActivity, items);
			mKindsWheelOne.setViewAdapter(mAdapter);
		}
		// Two rows are visible at once; setCurrentItem is called only when index is above 0.
		mKindsWheelOne.setVisibleItems(2);
		if(index > 0){
			mKindsWheelOne.setCurrentItem(index);
		}
		
	}
	
	public PopCallBack callBack;

}
