/*
 * Draws a vertical column of index letters and reports which letter a finger is over. The letter
 * array is static, so every XSideBar shares it. initData fills in a default set of star, A to Z
 * and hash only when no array is set yet, and setLettters replaces the array for all instances.
 * onDraw splits the height evenly between the letters and draws the chosen one differently.
 * dispatchTouchEvent maps the touch y to a letter, notifies the listener and shows the letter in
 * an optional TextView, and it clears the choice on up or cancel.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.utils.Utils;

/**
 * A-Z字母侧边栏
 *
 */
public class XSideBar extends View {

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public static String[] letters;

	/**
	 * Index of the highlighted letter, or -1 when none is touched.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	private TextView mTextDialog;

	private Bitmap mbitmap;

	public XSideBar(Context context) {
		super(context);
		initData();
	}

	public XSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public XSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData();
	}

	/**
	 * 为SideBar设置显示字母的TextView
	 *
	 * @param mTextDialog
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setLettters(String[] litters) {
		XSideBar.letters = litters;
		invalidate();
	}

	public void initData() {
		if (letters == null) {
			letters = new String[]{"*", "A", "B",
					"C", "D", "E", "F", "G", "H", "I",
					"J", "K", "L", "M", "N", "O", "P",
					"Q", "R", "S", "T", "U", "V", "W",
					"X", "Y", "Z", "#"};
		}
		mbitmap = BitmapFactory
				.decodeResource(this.getResources(), R.mipmap.letter_back);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度

		if (letters.length == 0) {
			return;
		}
		// Integer division: a height of 560 with 28 letters gives 20 pixels per letter.
		int singleHeight = height / letters.length;// 获取每一个字母的高度

		int paddingTop = 0;
		float xPos = (float) (getMeasuredWidth() / 2);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(R.color.txt_gray_bit));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(Utils.getInstance().dip2px(
					XSideBar.this.getContext(), 11));
			// 选中的状态
			if (i == choose) {
				paint.setColor(getResources().getColor(R.color.color_8));
				paint.setFakeBoldText(true);
			}
			// x坐标等于中间-字符串宽度的一半.

			if (XSideBar.letters.length > 0) {
				float xTextPos = xPos - paint.measureText(letters[i]) / 2;// x轴
				// Each letter's baseline sits at the bottom of its slot, so with 20-pixel slots
				// the letter at index 1 is drawn at y 40.
				float yPos = paddingTop + (i + 1) * singleHeight;// y轴

				canvas.drawText(String.valueOf(letters[i]), xTextPos, yPos,
						paint);
			}
			// Resetting stops the highlight colour and fake bold from carrying over to the next
			// letter.
			paint.reset();// 重置画笔
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// With height 560 and 28 letters, y 110 gives 110/560*28 = 5.5, truncated to 5, which is E
		// in the default set.
		final int c = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就是点击的字母下标

		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only ACTION_UP and ACTION_CANCEL clear the highlight and hide the letter; every
				// other action goes to the default branch.
				setBackgroundDrawable(new ColorDrawable(0x00000000)); // 空颜色填充背景颜色
				this.choose = -1;
				invalidate();
				if (mTextDialog != null) {
					mTextDialog.setVisibility(View.INVISIBLE);
				}

				break;

			default:
				setBackgroundResource(R.drawable.sidebar_background);
				// The listener and TextView only hear of a change to a letter inside the array
				// bounds, so moving within one slot or below the last slot does nothing.
				if (oldChoose != c && c >= 0 && c < letters.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(letters[c]);
					}
					if (mTextDialog != null) {
						mTextDialog.setText(letters[c]);
						mTextDialog.setVisibility(View.VISIBLE);
					}
					choose = c;
					invalidate();
				}
				break;
		}
		// Returns true for every action, consuming the whole gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 回调接口，触摸选中的字母改变时调用
	 *
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

}
