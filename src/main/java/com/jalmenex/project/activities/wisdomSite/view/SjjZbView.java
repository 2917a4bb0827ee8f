/*
 * Draws two mirrored vertical axes, one near each side, each carrying the same tick labels and no
 * data. onLayout stores the size and spreads the labels evenly over the full height. drawY places
 * both axis columns inward from the paddings by the width of "100", then walks the labels from
 * bottom to top, drawing a tick and a label on each side. setyLables replaces the labels,
 * recomputes the spacing from the stored height and requests a redraw.
 */
package com.jalmenex.project.activities.wisdomSite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jalmenex.project.R;

public class SjjZbView extends View {

    private Context mContext;
    private Paint paintWhite,paintText;

    /**
     * Listed from bottom to top: entry i is drawn i * intervalY above the bottom edge, whatever
     * its value.
     */
    private int[] yLables = new int[]{0,20,40,60,80,100};//Y轴刻度
    private int originX,originY;//原点坐标
    private int xScaleHeight = dip2px(6);//刻度线长度
    private int xyTextSize = sp2px(10);//xy轴刻度值的大小
    private int mWidth,mHeight;//控件的宽高
    private int intervalY;//y坐标间隔
    private int paddingLeft = dip2px(30);//左内边距
    private int paddingRight = dip2px(30);//右内边距
    /**
     * Gap between the label column and each axis line.
     */
    private int paddingTextRight = dip2px(15);//文字与图标内边距

    private int firstPointX;//左侧Y轴的X坐标
    private int firstPointY;//右侧Y轴的X坐标

    public SjjZbView(Context context) {
        this(context,null);
    }

    public SjjZbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SjjZbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(getResources().getColor(R.color.color_1));
        paintWhite.setStyle(Paint.Style.STROKE);
        paintWhite.setStrokeWidth(2);

        //文字
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(getResources().getColor(R.color.color_6));
        paintText.setTextSize(xyTextSize);
        paintText.setStrokeWidth(2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputed when bounds change. intervalY uses integer division over yLables.length
        // - 1 gaps: 300 px with 6 labels gives 60 px. At least two labels are needed, and
        // setyLables also recomputes the spacing for a new label count.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
            //确定原点
            originX = paddingLeft;
            originY = mHeight;
            //单位间隔
            intervalY = mHeight/(yLables.length - 1);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawY(canvas);
    }

    private void drawY(Canvas canvas) {
        Path mboute = new Path();
        Path mboutes = new Path();
        // Left axis column is paddingLeft, then the gap, then the width of "100", so a three-digit
        // label fits between the edge padding and the axis. firstPointY mirrors this from the
        // right edge using paddingRight.
        firstPointX = (originX + paddingTextRight + getTextWidth(paintText,"100"));
        firstPointY = (mWidth - paddingTextRight - getTextWidth(paintText,"100") - paddingRight);
        mboute.moveTo(firstPointX,originY);
        mboutes.moveTo(firstPointY,originY);
        for (int i = 0; i < yLables.length; i++) {
            // Both paths grow by one tick per pass. The first lineTo adds nothing, because the
            // paths already start on the bottom edge.
            mboute.lineTo(firstPointX,mHeight - i*intervalY);
            mboutes.lineTo(firstPointY,mHeight - i*intervalY);
            if (i == 0){//第一刻度
                //原点
                //刻度值
                String leftText = String.valueOf(yLables[i]);
                // Left labels start at originX plus a digit-width offset: two digits for the
                // bottom label, one for the middle ones, none for the top. With the default labels
                // 0, 20 to 80 and 100, this lines up their right ends.
                canvas.drawText(leftText,originX + getTextWidth(paintText,"00"), mHeight - getTextHeight(paintText,"00.00")/2, paintText);
                //刻度点坐标
                canvas.drawLine(firstPointX-1,mHeight-1-(i) * intervalY,firstPointX-1-xScaleHeight,mHeight -(i) * intervalY,paintWhite);


                //刻度值
                String rightText = String.valueOf(yLables[i]);
                // Right labels all start width("000") left of mWidth - originX, so they are
                // aligned on their left ends.
                canvas.drawText(rightText,mWidth-originX-getTextWidth(paintText,"000"), mHeight - getTextHeight(paintText,"00.00")/2, paintText);
                //刻度
                canvas.drawLine(firstPointY+1,mHeight-1-(i) * intervalY,firstPointY+1+xScaleHeight,mHeight -(i) * intervalY,paintWhite);
            }else if (i == (yLables.length - 1)){//最后一个刻度
                //刻度值
                String leftText = String.valueOf(yLables[i]);
                // A baseline equal to the text height puts the top label flush with the view's top
                // edge. The top tick sits at mHeight - (n - 1) * intervalY, which is 0 only when
                // the height divides evenly.
                canvas.drawText(leftText,originX, getTextHeight(paintText,"00.00"), paintText);
                //刻度
                canvas.drawLine(firstPointX-1,mHeight-(i) * intervalY,firstPointX-1-xScaleHeight,mHeight +1 -(i) * intervalY,paintWhite);
                //刻度值
                String rightText = String.valueOf(yLables[i]);
                canvas.drawText(rightText,mWidth-originX-getTextWidth(paintText,"000"), getTextHeight(paintText,"00.00"), paintText);
                //刻度
                canvas.drawLine(firstPointY+1,mHeight-(i) * intervalY,firstPointY+1+xScaleHeight,mHeight +1 -(i) * intervalY,paintWhite);
            }else{
                //刻度值
                String leftText = String.valueOf(yLables[i]);
                // The baseline is lowered by half the text height so the label is centred on its
                // tick.
                canvas.drawText(leftText,originX + getTextWidth(paintText,"0"), mHeight - i*intervalY + getTextHeight(paintText,"00.00")/2, paintText);
                //刻度
                canvas.drawLine(firstPointX-1,mHeight-(i) * intervalY,firstPointX-1-xScaleHeight,mHeight -(i) * intervalY,paintWhite);

                //刻度值
                String rightText = String.valueOf(yLables[i]);
                canvas.drawText(rightText,mWidth-originX-getTextWidth(paintText,"000"), mHeight - i*intervalY + getTextHeight(paintText,"00.00")/2, paintText);
                //刻度
                canvas.drawLine(firstPointY+1,mHeight-(i) * intervalY,firstPointY+1+xScaleHeight,mHeight -(i) * intervalY,paintWhite);
            }
            // Stroked on every pass, so each pass redraws the growing path; the last pass leaves
            // the full axis from the bottom edge up to the top tick.
            canvas.drawPath(mboute,paintWhite);//左边坐标轴线
            canvas.drawPath(mboutes,paintWhite);//右边坐标轴线
        }
    }

    public void setyLables(int[] yLables){
        this.yLables = yLables;
        // Uses the mHeight from the last layout. Before the first layout this gives 0, and every
        // tick collapses onto the bottom edge until onLayout runs.
        intervalY = mHeight/(yLables.length - 1);
        invalidate();
    }

    public int dip2px(int dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (dpValue * scale + 0.5);
    }

    public int sp2px(int spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private int getTextWidth(Paint paint, String str) {
        return (int) paint.measureText(str);
    }

    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
}
