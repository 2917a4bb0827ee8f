/*
 * Draws each day cell of a CalendarView month page. Each cell shows the day number, lunar text
 * beneath it and, for today or a day with a scheme, a rounded badge with a label. The constructor
 * configures the paints and gives the selection paint a solid blur. The base class calls
 * onDrawSelected and onDrawText for each cell with its top-left corner. Days from adjacent months
 * use white, zero-size paints, so they are effectively not drawn.
 */
package com.valnelin.labor.ui.weight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.valnelin.labor.utils.CommUtils;

public class SimpleMonthView extends MonthView {

    private int mRadius;

    /**
     * 月字体大小
     */
    private int mMonthTextSize = dpToPx(14);

    /**
     * 阴历字体大小
     */
    private int mLunarTextSize = dpToPx(9);

    /**
     * 间距
     */
    private int mPadding = 0;

    /**
     * 文字间距
     */
    private int mTextPadding = dpToPx(7);
    /**
     * mTextPadding1 is the gap between the day number and the lunar text. mTextPadding2 is the gap
     * between the lunar text and the badge.
     */
    private int mTextPadding1 = dpToPx(9);
    private int mTextPadding2 = dpToPx(6);
    /**
     * 圆的宽高
     */
    private int circleWide = dpToPx(28);
    private int circleHeight = dpToPx(14);

    public SimpleMonthView(Context context) {
        super(context);
        initPaint();
        // BlurMaskFilter is only rendered in software, so this view uses a software layer for the
        // blurred selection.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        //模糊滤镜
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(dpToPx(14), BlurMaskFilter.Blur.SOLID));
    }

    /**
     * Rounds to the nearest pixel. For example, 14 dp at density 2.75 gives 38.5 + 0.5, which
     * truncates to 39.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
    private int sp2px(int sp) {
        //px和sp之间是有转换关系的，该行代码就是获得这种转换关系
        final float scale = this .getResources().getDisplayMetrics().scaledDensity;
        //计算出sp数值对应的px数值
        return ( int )(sp * scale + 0.5f);
    }

    /**
     * 初始化画笔
     */
    protected void initPaint() {
        //日
        mCurDayTextPaint.setTextSize(mMonthTextSize);
        mCurDayTextPaint.setColor(0xFFFF3333);
        mCurDayTextPaint.setFakeBoldText(false);
        //月
        mCurMonthTextPaint.setTextSize(mMonthTextSize);
        mCurMonthTextPaint.setColor(0xFF333333);
        mCurMonthTextPaint.setStyle(Paint.Style.FILL);
        mCurMonthTextPaint.setFakeBoldText(false);
        //阴历字体 日
        mCurDayLunarTextPaint.setTextSize(mLunarTextSize);
        mCurDayLunarTextPaint.setColor(0xFFFF3333);
        mCurDayLunarTextPaint.setFakeBoldText(false);
        //阴历字体 月
        mCurMonthLunarTextPaint.setTextSize(mLunarTextSize);
        mCurMonthLunarTextPaint.setColor(0xff999999);
        mCurMonthLunarTextPaint.setFakeBoldText(false);
        // 其他月份
        mOtherMonthTextPaint.setColor(0xffffffff);
        mOtherMonthTextPaint.setTextSize(0);
        mOtherMonthLunarTextPaint.setColor(0xffffffff);
        mOtherMonthLunarTextPaint.setTextSize(0);
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // A day later than the CommUtils date, in that same year and month, gets no selection
        // drawing and returns false. Later months are not checked here.
        if(calendar.getYear() == CommUtils.resultYear() && calendar.getMonth() == CommUtils.resultMonth() && calendar.getDay() > CommUtils.resultDay()){
            return false;
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);

        // With mPadding 0, the selection rectangle fills the whole cell.
        canvas.drawRect(x + mPadding, y + mPadding, x + mItemWidth - mPadding, y + mItemHeight - mPadding, mSelectedPaint);
        return true;
    }

    /**
     * Left empty because scheme badges are drawn in onDrawText.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Layout at density 1: top = y + 7, the day baseline is top + 14, the lunar baseline is
        // top + 32, and the badge spans top + 38 to top + 52.
        int top = y + mTextPadding + mPadding;
        //日期
        canvas.drawText(String.valueOf(calendar.getDay()),
                cx,
                top + mMonthTextSize,
                calendar.isCurrentDay() ?
                        mCurDayTextPaint : calendar.isCurrentMonth() ?
                        mCurMonthTextPaint : mOtherMonthTextPaint);
        //农历日期
        canvas.drawText(calendar.getLunar(), cx, top + mMonthTextSize + mTextPadding1 + mLunarTextSize,
                calendar.isCurrentDay() ?
                        mCurDayLunarTextPaint : calendar.isCurrentMonth() ?
                        mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);


        // 绘制标记矩形背景
        if(hasScheme || calendar.isCurrentDay()) {
            // Today's badge is always red, whatever its scheme color.
            if(calendar.isCurrentDay()) {
                mSchemeTextPaint.setColor(0xffff0000);
            } else {
                mSchemeTextPaint.setColor(calendar.getSchemeColor());
            }
            // The badge is 28 dp wide, centered on cx, with 9 dp corner radii.
            canvas.drawRoundRect(new RectF(cx - circleWide / 2,
                    top + mMonthTextSize + mTextPadding1 + mLunarTextSize + mTextPadding2,
                    cx - circleWide / 2 + circleWide,
                    top + mMonthTextSize + mTextPadding1 + mLunarTextSize + mTextPadding2 + circleHeight),
                    dpToPx(9), dpToPx(9), mSchemeTextPaint);
            // 绘制画笔
            mSchemeTextPaint.setColor(0xffffffff);
            mSchemeTextPaint.setTextSize(mLunarTextSize);
            mSchemeTextPaint.setFakeBoldText(false);
            canvas.drawText(calendar.isCurrentDay() ? "今" : calendar.getScheme(),
                    cx,
                    top + mMonthTextSize + mTextPadding1 + mLunarTextSize  + mTextPadding2 + mLunarTextSize + (circleHeight - mLunarTextSize)/4,
                    mSchemeTextPaint);
        }
    }


    /**
     * Empty, so no preparation happens before drawing.
     */
    @Override
    protected void onPreviewHook() {
    }

    /**
     * Empty, so no per-cell work is done before each cell is drawn.
     */
    @Override
    protected void onLoopStart(int x, int y) {
    }
}
