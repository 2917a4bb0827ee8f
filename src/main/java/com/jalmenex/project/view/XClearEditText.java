/*
 * An EditText with a clear icon on its right. The icon shows while the field has text, and lifting
 * a finger over it empties the field and notifies a clear callback. Text and focus changes also
 * report the current text length to a second callback. A static helper builds a horizontal shake
 * animation.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.ClearCallback;
import com.jalmenex.project.interfaces.XClearEditTextCallBack;

public class XClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher {
	/**
	 * 删除按钮
	 */
	private Drawable mClearDrawable;

	ClearCallback cleanCallback;

	public XClearEditText(Context context) {
		this(context, null);
	}

	public XClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public XClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 2 is the right compound drawable; one set in the layout is reused, otherwise a
		// default icon is loaded.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.mipmap.wode_qingchu);
		}
		// Shifts the icon bounds 5 pixels left while keeping its intrinsic size.
		mClearDrawable.setBounds(-5, 0,
				mClearDrawable.getIntrinsicWidth() - 5,
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The icon can only be tapped while it is shown, that is while the right drawable is set.
		if (getCompoundDrawables()[2] != null) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The hit area is the icon width ending at the right padding. With width 300,
				// padding 20 and a 40-pixel icon, an up event at x strictly between 240 and 280
				// clears the text.
				boolean touchable = event.getX() > (getWidth()
						- getPaddingRight() - mClearDrawable.getIntrinsicWidth())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Emptying the text triggers onTextChanged, which hides the icon and reports
					// length 0.
					this.setText("");
					if (cleanCallback != null) {
						cleanCallback.clean();
					}
				}
			}
		}

		// The event is passed on to EditText in every case.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0 ? true : false);
		} else {
			setClearIconVisible(false);
		}
		if (callBack != null) {
			callBack.canDoSomething(getText().length());
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// Unlike onFocusChange, this shows the icon whenever text is present, even without focus.
		setClearIconVisible(s.length() > 0);
		if (callBack != null) {
			callBack.canDoSomething(s.length());
		}

	}

	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * 晃动动画
	 * 
	 * @param counts
	 *            1秒钟晃动多少下
	 */
	public static Animation shakeAnimation(int counts) {
		// Moves from 0 to 10 pixels along x. CycleInterpolator repeats this counts times over the
		// 1000 ms duration, so setShakeAnimation shakes 5 times in a second.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	XClearEditTextCallBack callBack;

	public void setCallBack(XClearEditTextCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public void setCleanCallBack(ClearCallback cleanCallback) {
		this.cleanCallback = cleanCallback;

	}

}
