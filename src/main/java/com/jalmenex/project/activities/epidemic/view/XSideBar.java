/*
 * Draws a vertical index bar of letters and reports which letter the finger is over. The letter
 * array is static, so setLettters replaces it for every instance, and initData supplies A to Z
 * plus # only when no array was set yet. onDraw splits the height evenly among the letters and
 * highlights the chosen one. dispatchTouchEvent maps the touch height to an index, updates the
 * choice, shows the letter in an optional dialog TextView and notifies the listener.
 */
package com.jalmenex.project.activities.epidemic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.utils.Utils;

public class XSideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 索引字母表：26个字母加 #
    public static String[] letters =null;
    /**
     * Index of the highlighted letter; -1 means none, which is its value between gestures.
     */
    private int choose = -1;
    private TextView mTextDialog;
    private Paint paint = new Paint();

    public XSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    public XSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public XSideBar(Context context) {
        super(context);
        initData();
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }
    public void setLettters(String[] strLetters) {
         letters =strLetters;
        invalidate();
    }

    /**
     * 重写这个方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // 获取每一个字母的高度
        if (letters.length == 0) {
            return;
        }
        // Each letter gets an equal band. A 540 px bar with 27 letters gives 20 px per letter, and
        // letter i is drawn with its baseline at (i + 1) * 20.
        int singleHeight = height / letters.length;
        // 获取对应x的点
        float x = getMeasuredWidth() / 2;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(this.getResources().getColor(R.color.zmsy_deep));
            paint.setAntiAlias(true);
            paint.setTextSize(Utils.getInstance().dip2px(this.getContext(), 12));
            // 选中的状态
            if (i == choose) {
                paint.setColor(this.getResources().getColor(R.color.red));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            String[] letters = null;
            letters = XSideBar.letters;
            if (letters.length > 0) {
                canvas.drawText(String.valueOf(letters[i]),
                        x - paint.measureText(letters[i]) / 2, (i + 1) * singleHeight, paint);
            }
            // Resetting drops the red colour and bold text of a selected letter, so the next
            // letter starts from the default style set at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // An example of the index computed below: y = 250 on a 540 px bar with 27 letters gives
        // 250 / 540 * 27 = 12.5, truncated to 12, which is M in the default set. Touches at or
        // below the bottom give indexes that are ignored.
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // 算出点击的y轴位置 在数组的哪个位置 项目=（点击y/总y）*数组的长度
        final int c = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, the background, the highlight and the centre dialog are all
                // cleared.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            // 除抬起、取消外的动作（按下、移动等）都一样处理
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                // The listener and dialog are updated only when the finger crosses into a
                // different letter, so moving within one band fires nothing.
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        //中间显示TextView
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public void initData() {
        // Fills in the default only when no array exists, so letters set earlier through
        // setLettters survive new instances.
        if(letters ==null)
            letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    }
}
